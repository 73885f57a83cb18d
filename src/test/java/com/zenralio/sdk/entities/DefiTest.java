/*
 * Tests the Defi client and server end to end in one JVM, using the network config, certificate
 * and key files under stubs/. server() and client() build endpoints from those files. serve()
 * starts a handler that copies the offer into its answer, adds a data text and refuses prices
 * under 1. Each test then buys through a DefiClient and checks what comes back. Every seller
 * account name differs between tests, and each test normally stops its servers before it ends.
 */
package com.zenralio.sdk.entities;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DefiTest {
	
	/**
	 * These are paths relative to the working directory, and server() and client() pass them in
	 * this order.
	 */
	private static final String[] FILES = {"stubs/fabric_network.json", "stubs/cert.pem", "stubs/key.pem"};
	
	private static DefiServer server(String account) throws DefiException {
		return new DefiServer(account, FILES[0], FILES[1], FILES[2]);
	}
	
	// Answers an offer for dataSpec from its qualifiers and price; declines below a price of 1.
	private static void serve(DefiServer server, String dataSpec, boolean blocking) throws DefiException {
		server.startService(new RequestHandler() {
			
			@Override
			public Map<String, Object> handleOffer(Map<String, Object> offer) throws DefiException {
				// The cast expects price as a Double, and a price of exactly 1.0 is accepted.
				if ((Double) offer.get("price") < 1.0) {
					throw new DefiException("Price too low");
				}
				// Copying the offer keeps fields such as offerId in the answer, which serveAndBuy
				// checks.
				Map<String, Object> answer = new HashMap<>(offer);
				answer.put("data", offer.get("qualifiers") + " at " + offer.get("price"));
				return answer;
			}
			
			@Override
			public List<String> getAvailableDataSpecs() {
				return Collections.singletonList(dataSpec);
			}
		}, 2, blocking);
	}
	
	private static DefiClient client() throws DefiException {
		return new DefiClient("buyer", FILES[0], FILES[1], FILES[2]);
	}
	
	@Test
	public void serveAndBuy() throws Exception {
		DefiServer prices = server("prices-seller");
		DefiServer weather = server("weather-seller");
		serve(prices, "prices", false);
		serve(weather, "weather", false);
		DefiClient client = client();
		// Only prices-seller lists "prices", so the running weather server must not appear.
		assertEquals(Arrays.asList("prices-seller"), client.getAvailableDataSources("prices"));
		
		Map<String, Map<String, Object>> all = client.getData("prices", "BTC", 2.0);
		assertEquals(Collections.singleton("prices-seller"), all.keySet());
		assertEquals("BTC at 2.0", all.get("prices-seller").get("data"));
		
		Map<String, Object> one = client.getData("prices", "ETH", 1.5, "prices-seller", "offer-1", 5);
		assertEquals("ETH at 1.5", one.get("data"));
		assertEquals("offer-1", one.get("offerId"));
		
		try {
			// 0.5 falls below the handler's threshold, so the handler's message must reach the
			// client inside a DefiException.
			client.getData("prices", "ETH", 0.5, "prices-seller", "offer-2", 5);
			fail();
		} catch (DefiException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Price too low"));
		}
		prices.stopService();
		weather.stopService();
	}
	
	@Test(timeout = 10000)
	public void stopService() throws Exception {
		DefiClient client = client();
		DefiServer server = server("stopping-seller");
		serve(server, "news", false);
		// A cache time of 0 forces a fresh lookup, so the empty list after stopService shows the
		// current state and not a cached one.
		assertEquals(Arrays.asList("stopping-seller"), client.getAvailableDataSources("news", 0));
		server.stopService();
		assertTrue(client.getAvailableDataSources("news", 0).isEmpty());
		try {
			client.getData("news", "today", 2.0, "stopping-seller", "offer-3", 5);
			fail();
		} catch (DefiException e) {
		}
		
		DefiServer blocking = server("blocking-seller");
		Thread serving = new Thread(() -> {
			try {
				// The test expects a blocking startService to return only once stopService runs,
				// so it gets its own thread.
				serve(blocking, "sports", true);
			} catch (DefiException e) {
			}
		});
		serving.start();
		// Waiting until the seller is listed keeps stopService from running before startService
		// has registered it.
		while (client.getAvailableDataSources("sports", 0).isEmpty()) {
			Thread.sleep(10);
		}
		blocking.stopService();
		// The join waits at most 5 seconds, so a thread still alive means stopService did not
		// release the blocked startService.
		serving.join(5000);
		assertFalse(serving.isAlive());
	}
	
	@Test
	public void missingFile() {
		try {
			// With no file paths given, construction must fail with a message naming the network
			// config file.
			new DefiClient("buyer");
			fail();
		} catch (DefiException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("fabric_network.json"));
		}
	}
}
