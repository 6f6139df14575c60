/*
 * Parses a raw payment result string into resultStatus and result. Both stay null for null or
 * empty input and when their key is absent; the memo part is split off but ignored.
 */
package com.eltador.aplan.pay;

/**
 * 支付宝支付结果：解析 resultStatus={..};result={..};memo={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null || rawResult.isEmpty()) {
			return;
		}
		// 只在下一个键之前的分号处切分，result 里的分号和花括号保持原样
		for (String part : rawResult.split(";(?=(resultStatus|result|memo)=\\{)")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result={")) {
				result = getValue(part, "result");
			}
		}
	}

	private static String getValue(String part, String key) {
		// Skips the key plus "={". For example, "result={ok}" gives start 8 and the last "}" at
		// 10, so the value is "ok"; a part with no closing brace returns "".
		int start = key.length() + 2;
		int end = part.lastIndexOf("}");
		return end < start ? "" : part.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
