/*
 * Checks the CreateBankTxt component, which writes a fixed-width text file from the context's rows
 * and summary. The context names the folder as WebPath plus FileToPath and the user part of the
 * file name as NameForUser. The file is named as yesterday's date in yyyyMMdd form followed by
 * _shop.txt, and that name is put in FILENAME. A write that fails must return 1, leave FILENAME
 * unset and create no file.
 */
package com.mirevel.CMB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.dom4j.DocumentHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mirevel.engine.Engine;
import mirevel.engine.context.Etf;

public class CreateCMBRecTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesOneLinePerRowThenTheSummary() throws Exception {
		File web = folder.newFolder("web");
		new File(web, "out").mkdir();
		String row = "<row><BANKCODE>CMB</BANKCODE><TXNAMT>100.00</TXNAMT><GODORDCODE>A0001</GODORDCODE></row>";
		String summary = "<BankCode>CMB</BankCode><SumAmt>200.00</SumAmt><TxnNum>2</TxnNum><BankNam>CMB</BankNam>";
		assertEquals(0, write(web, "shop", "<Root>" + row + row + "</Root>" + summary));

		String fileName = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "_shop.txt";
		assertEquals(fileName, Etf.getChildValue("FILENAME"));
		byte[] content = Files.readAllBytes(new File(web, "out/" + fileName).toPath());
		// The limit -1 keeps a trailing empty part, so three parts mean two row lines and the
		// summary with no line break after it.
		String[] lines = new String(content, StandardCharsets.UTF_8).split("\r\n", -1);
		assertEquals(3, lines.length);
		for (int i = 0; i < 2; i++) {
			assertEquals(317, lines[i].length());
			// A row line starts with 1, then the bank code padded with spaces to 13 characters,
			// then the amount zero-padded to 13, as 100.00 becomes 0000000100.00.
			assertTrue(lines[i].startsWith("1CMB          0000000100.00"));
		}
		assertEquals(139, lines[2].length());
		assertTrue(lines[2].startsWith("2CMB          0000000200.00"));
	}

	@Test
	public void refusesANameThatLeavesTheFolderOrAFileThatCannotBeWritten() throws Exception {
		File web = folder.newFolder("web");
		new File(web, "out").mkdir();
		assertEquals(1, write(web, "../x", ""));
		assertNull(Etf.getChildValue("FILENAME"));
		assertEquals(0, new File(web, "out").list().length);

		new File(web, "out").delete();
		assertEquals(1, write(web, "shop", "<Root><row/></Root>"));
		assertNull(Etf.getChildValue("FILENAME"));
	}

	private static Object write(File web, String nameForUser, String values) throws Exception {
		Etf.setDocument(DocumentHelper.parseText("<context><FileToPath>/out</FileToPath><NameForUser>" + nameForUser
				+ "</NameForUser><WebPath>" + web + "</WebPath>" + values + "</context>"));
		return Engine.call(CreateCMBRec.class, "CreateBankTxt");
	}
}
