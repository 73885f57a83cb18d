// Stand-in for the PTS SDK's ledger, which no registry serves: it only reads the network config file.
package org.points.sdk.ledgers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HyperLedger {
	
	public HyperLedger(String account, String channel, String chaincode, String networkConfigFilePath) throws IOException {
		Files.readAllBytes(Paths.get(networkConfigFilePath));
	}
}
