/*
 * Starts one seller and one buyer in this process: the seller registers a handler that offers the
 * "prices" spec and replies to each offer with its qualifiers and price. The buyer then lists the
 * sources, asks every source, and asks the seller by name. The seller is stopped only after the
 * buyer's calls.
 */
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.zenralio.sdk.entities.DefiClient;
import com.zenralio.sdk.entities.DefiServer;
import com.zenralio.sdk.entities.RequestHandler;

// Sells data with a DefiServer and buys it with a DefiClient; run from stubs/ (see README).
public class Example {
	
	public static void main(String[] args) throws Exception {
		DefiServer server = new DefiServer("seller");
		server.startService(new RequestHandler() {
			
			@Override
			public Map<String, Object> handleOffer(Map<String, Object> offer) {
				// The buyer's qualifiers and price come back inside the data text, e.g. "BTC sold
				// at 2.0".
				return Collections.singletonMap("data", offer.get("qualifiers") + " sold at " + offer.get("price"));
			}
			
			@Override
			public List<String> getAvailableDataSpecs() {
				return Collections.singletonList("prices");
			}
		}, 2, false);
		
		DefiClient client = new DefiClient("buyer");
		System.out.println("Sources: " + client.getAvailableDataSources("prices"));
		System.out.println("From all: " + client.getData("prices", "BTC", 2.0));
		System.out.println("From seller: " + client.getData("prices", "ETH", 1.5, "seller", "offer-1", 10));
		server.stopService();
	}
}
