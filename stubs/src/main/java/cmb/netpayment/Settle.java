/*
 * Stand-in for the bank's payment client and its server: no server of the bank is reached. The
 * bank's records come from the local file named by the system property cmb.netpayment.records
 * (Java properties, UTF-8):
 *   merchant.<branch>.<coNo>=<password>
 *   order.<branch>.<coNo>.<date>.<billNo>=<tradeDate>|<disposeDate>|<status>|<amount>|<cardType>|<fee>|<merchantPara>
 */
package cmb.netpayment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class Settle {
	private static final String[] ERRORS = { "", "bank records not set or not readable", "options not set",
			"merchant or password not known", "merchant not logged in", "order not found" };

	private Properties records;
	private String merchant;

	public int SetOptions(String server) {
		String path = System.getProperty("cmb.netpayment.records");
		if (path == null) {
			return 1;
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			Properties loaded = new Properties();
			loaded.load(reader);
			records = loaded;
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}

	public int LoginC(String branchId, String coNo, String password) {
		if (records == null) {
			return 2;
		}
		if (!password.equals(records.getProperty("merchant." + branchId + "." + coNo))) {
			return 3;
		}
		merchant = branchId + "." + coNo;
		return 0;
	}

	/** Appends the order's seven fields, then the bank's current date and time, one a line. */
	public int QuerySingleOrder(String date, String billNo, StringBuffer buffer) {
		if (merchant == null) {
			return 4;
		}
		String order = records.getProperty("order." + merchant + "." + date + "." + billNo);
		if (order == null) {
			return 5;
		}
		buffer.append(order.replace('|', '\n')).append('\n')
				.append(new SimpleDateFormat("yyyyMMdd\nHHmmss").format(new Date()));
		return 0;
	}

	public String GetLastErr(int code) {
		return code > 0 && code < ERRORS.length ? ERRORS[code] : "unknown error " + code;
	}

	public void Logout() {
		merchant = null;
	}
}
