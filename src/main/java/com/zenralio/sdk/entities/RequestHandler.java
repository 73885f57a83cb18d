/*
 * Callback that a DefiServer forwards incoming offers and data-spec listing requests to.
 */
package com.zenralio.sdk.entities;

import java.util.List;
import java.util.Map;

public interface RequestHandler {
	
	public Map<String, Object> handleOffer(Map<String, Object> offer) throws DefiException;
	public List<String> getAvailableDataSpecs();
}
