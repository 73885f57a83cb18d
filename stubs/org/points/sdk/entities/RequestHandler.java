// Stand-in for the PTS SDK's handler type, which no registry serves.
package org.points.sdk.entities;

import java.util.List;
import java.util.Map;

public interface RequestHandler {
	
	public Map<String, Object> handleOffer(Map<String, Object> offer) throws Exception;
	public List<String> getAvailableDataSpecs();
}
