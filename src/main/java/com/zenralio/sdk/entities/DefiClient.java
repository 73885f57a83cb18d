/*
 * Wraps a PTSClient that uses a HyperLedger ledger, offering data-source lookup and data requests.
 * The constructor builds the PTSClient once with fixed channel and service endpoints, and every
 * later call delegates to that shared client. Any Exception or Error thrown underneath, including
 * during construction, is rethrown as a DefiException that holds only the original's toString
 * text.
 */
package com.zenralio.sdk.entities;

import java.util.List;
import java.util.Map;

import org.points.sdk.entities.PTSClient;
import org.points.sdk.ledgers.HyperLedger;

public class DefiClient {
	
	/**
	 * Public and reassignable; if construction throws, no DefiClient is returned, so callers never
	 * see it null from a failed build.
	 */
	public PTSClient client = null;
	
	public DefiClient(String account) throws DefiException {
		// Defaults to fixed relative file names for the network config, certificate and key.
		this(account, "fabric_network.json", "cert.pem", "key.pem");
	}
	
	public DefiClient(String account, String networkConfigFilePath, String certFilePath, String keyFilePath) throws DefiException {
			
		try {
			client = new PTSClient(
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
	
	public List<String> getAvailableDataSources(String dataSpec) throws DefiException {
		try {
			// Passes a cache time of 60, the value the overload below takes from its cacheTime
			// argument.
			return client.getAvailableDataSources(dataSpec, 60);
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
	}
	
	public List<String> getAvailableDataSources(String dataSpec, Integer cacheTime) throws DefiException {
		try {
			return client.getAvailableDataSources(dataSpec, cacheTime);
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
	}
	
	public Map<String, Map<String, Object>> getData(String dataSpec, String qualifiers, Double price) throws DefiException {
		try {
			return client.getData(dataSpec, qualifiers, price);
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
	}
	
	/**
	 * Passes target address, offer id and timeout through and returns one result map, not the map
	 * of maps from the overload above.
	 */
	public Map<String, Object> getData(String dataSpec, String qualifiers, Double price, String targetAddress, String offerId, Integer timeout) throws DefiException {
		try {
			return client.getData(dataSpec, qualifiers, price, targetAddress, offerId, timeout);
		} catch (Exception e) {
			throw new DefiException(e.toString());
		} catch (Error e) {
			throw new DefiException(e.toString());
		}
	}
	
}
