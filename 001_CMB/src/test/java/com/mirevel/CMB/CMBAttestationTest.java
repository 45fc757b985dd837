/*
 * Checks that the CMBAttestation component accepts a bank message only when its signature matches
 * its text. The test makes a fresh RSA key pair, writes the public key as PEM to the file the key
 * properties name, signs a text with SHA256withRSA and passes "<text>|<Base64 signature>" as the
 * context value baMessage. A true message must give 0 and statuenum "0"; the same signature over a
 * changed bill number must give 1 and statuenum "1".
 */
package com.mirevel.CMB;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.dom4j.DocumentHelper;
import org.junit.Test;

import mirevel.engine.Engine;
import mirevel.engine.context.Etf;

public class CMBAttestationTest {
	@Test
	public void acceptsOnlyTheBankSignedText() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// src/test/resources/CMBpublickey.properties names this file.
		Path keyFile = Paths.get("target/CMBpublickey.pem");
		Files.createDirectories(keyFile.getParent());
		String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n";
		Files.write(keyFile, pem.getBytes(StandardCharsets.US_ASCII));

		String text = "招商银行 A0001 100.00";
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(keys.getPrivate());
		// The GB2312 bytes are what is signed, so the check passes only if the component verifies
		// those same bytes.
		signature.update(text.getBytes("GB2312"));
		String message = text + "|" + Base64.getEncoder().encodeToString(signature.sign());

		assertEquals(0, check(message));
		assertEquals("0", Etf.getChildValue("statuenum"));
		assertEquals(1, check(message.replace("A0001", "A0002")));
		assertEquals("1", Etf.getChildValue("statuenum"));
	}

	private static Object check(String message) throws Exception {
		Etf.setDocument(DocumentHelper.createDocument(DocumentHelper.createElement("context")));
		Etf.setChildValue("baMessage", message);
		return Engine.call(CMBAttestation.class, "CMBAttestation");
	}
}
