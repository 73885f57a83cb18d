/*
 * Wraps a PTSServer built with the same fixed ledger settings as DefiClient, so callers can serve
 * requests through this package's RequestHandler. startService adapts that handler to the PTS
 * handler interface and passes the thread count and blocking flag through, while stopService
 * delegates directly. Failures from either call, and from construction, surface as DefiException.
 */
package com.zenralio.sdk.entities;

import java.util.List;
import java.util.Map;

import org.points.sdk.entities.PTSServer;
import org.points.sdk.ledgers.HyperLedger;

public class DefiServer {
	
	private PTSServer server = null;
	
	public DefiServer(String account) throws DefiException {
		this(account, "fabric_network.json", "cert.pem", "key.pem");
	}
	
	public DefiServer(String account, String networkConfigFilePath, String certFilePath, String keyFilePath) throws DefiException {
		
		try {
			server = new PTSServer(
				account,
        		"channel.test.ledger.example",
            	"https://postman.test.ledger.example",
            	"https://registry.test.ledger.example",
            	new HyperLedger(account, "defi-exchange", "defi-exchange", networkConfigFilePath),
            	certFilePath,
            	keyFilePath);
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
		
	}
	
	public void stopService() throws DefiException {
		try {
			server.stopService();
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
	}
	
	public void startService(RequestHandler handler, int threadsCount, boolean blocking) throws DefiException {
		try {
			// An anonymous class cannot take constructor arguments, so init stores the handler and
			// returns the adapter, which lets it be passed inline.
			server.startService(new org.points.sdk.entities.RequestHandler() {
				
				private RequestHandler handler = null;

				public org.points.sdk.entities.RequestHandler init(RequestHandler handler) {
					this.handler = handler;
					return this;
				}
				
				@Override
				public Map<String, Object> handleOffer(Map<String, Object> offer) throws Exception {
					// A DefiException from the wrapped handler propagates unchanged, since this
					// method declares throws Exception.
					return handler.handleOffer(offer);
				}

				@Override
				public List<String> getAvailableDataSpecs() {
					return handler.getAvailableDataSpecs();
				}

			}.init(handler), threadsCount, blocking);
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
	}
	
}
