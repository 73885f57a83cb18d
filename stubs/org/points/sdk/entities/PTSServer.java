// Stand-in for the PTS SDK's server, which no registry serves. Clients and servers meet in one JVM:
// the registry and postman are the shared map below; the channel and URLs are not contacted.
package org.points.sdk.entities;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.points.sdk.ledgers.HyperLedger;

public class PTSServer {
	
	// Running servers by account.
	static final Map<String, PTSServer> running = new ConcurrentHashMap<>();
	
	private String account;
	RequestHandler handler;
	ExecutorService pool;
	private CountDownLatch stopped;
	
	public PTSServer(String account, String channel, String postmanUrl, String registryUrl, HyperLedger ledger, String certFilePath, String keyFilePath) throws Exception {
		this.account = account;
		Files.readAllBytes(Paths.get(certFilePath));
		Files.readAllBytes(Paths.get(keyFilePath));
	}
	
	public void startService(RequestHandler handler, int threadsCount, boolean blocking) throws InterruptedException {
		this.handler = handler;
		pool = Executors.newFixedThreadPool(threadsCount);
		stopped = new CountDownLatch(1);
		running.put(account, this);
		if (blocking) {
			stopped.await();
		}
	}
	
	public void stopService() {
		running.remove(account, this);
		pool.shutdown();
		stopped.countDown();
	}
}
