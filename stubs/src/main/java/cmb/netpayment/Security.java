/*
 * Stand-in for the bank's signature check. A message from the bank is "<text>|<Base64 signature>",
 * the signature being SHA256withRSA over the bytes before the last '|', checked against an RSA
 * public key in PEM ("BEGIN PUBLIC KEY").
 */
package cmb.netpayment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class Security {
	private final PublicKey publicKey;

	public Security(String publicKeyFilePath) throws Exception {
		String pem = new String(Files.readAllBytes(Paths.get(publicKeyFilePath)), StandardCharsets.US_ASCII);
		byte[] der = Base64.getDecoder().decode(pem.replaceAll("-----[A-Z ]+-----|\\s", ""));
		publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
	}

	public boolean checkInfoFromBank(byte[] message) {
		int bar = message.length - 1;
		while (bar >= 0 && message[bar] != '|') {
			bar--;
		}
		if (bar < 0) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(publicKey);
			signature.update(message, 0, bar);
			String encoded = new String(message, bar + 1, message.length - bar - 1, StandardCharsets.US_ASCII);
			return signature.verify(Base64.getDecoder().decode(encoded.trim()));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}
}
