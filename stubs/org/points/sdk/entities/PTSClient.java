// Stand-in for the PTS SDK's client, which no registry serves: it calls the servers in this JVM (see PTSServer).
package org.points.sdk.entities;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.points.sdk.ledgers.HyperLedger;

public class PTSClient {
	
	private String account;
	private Map<String, List<String>> sources = new HashMap<>();
	private Map<String, Long> foundAt = new HashMap<>();
	
	public PTSClient(String account, String channel, String postmanUrl, String registryUrl, HyperLedger ledger, String certFilePath, String keyFilePath) throws Exception {
		this.account = account;
		Files.readAllBytes(Paths.get(certFilePath));
		Files.readAllBytes(Paths.get(keyFilePath));
	}
	
	public synchronized List<String> getAvailableDataSources(String dataSpec, Integer cacheTime) {
		Long at = foundAt.get(dataSpec);
		if (at == null || System.currentTimeMillis() - at >= cacheTime * 1000L) {
			List<String> found = new ArrayList<>();
			for (Map.Entry<String, PTSServer> server : PTSServer.running.entrySet()) {
				if (server.getValue().handler.getAvailableDataSpecs().contains(dataSpec)) {
					found.add(server.getKey());
				}
			}
			sources.put(dataSpec, found);
			foundAt.put(dataSpec, System.currentTimeMillis());
		}
		return sources.get(dataSpec);
	}
	
	public Map<String, Map<String, Object>> getData(String dataSpec, String qualifiers, Double price) throws Exception {
		Map<String, Map<String, Object>> answers = new HashMap<>();
		for (String source : getAvailableDataSources(dataSpec, 60)) {
			answers.put(source, getData(dataSpec, qualifiers, price, source, UUID.randomUUID().toString(), 60));
		}
		return answers;
	}
	
	public Map<String, Object> getData(String dataSpec, String qualifiers, Double price, String targetAddress, String offerId, Integer timeout) throws Exception {
		PTSServer target = PTSServer.running.get(targetAddress);
		if (target == null) {
			throw new IllegalStateException("No running server at " + targetAddress);
		}
		Map<String, Object> offer = new HashMap<>();
		offer.put("sender", account);
		offer.put("dataSpec", dataSpec);
		offer.put("qualifiers", qualifiers);
		offer.put("price", price);
		offer.put("offerId", offerId);
		return target.pool.submit(() -> target.handler.handleOffer(offer)).get(timeout, TimeUnit.SECONDS);
	}
}
