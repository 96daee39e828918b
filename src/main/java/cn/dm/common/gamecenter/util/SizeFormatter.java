package cn.dm.common.gamecenter.util;

public final class SizeFormatter {

	/**
	 * Format the given long value to the most readable {@link String}.
	 * <p/>
	 * Example:
	 * <ul>
	 * <li>412 -> "412B"</li>
	 * <li>1024 -> "1.00KB"</li>
	 * <li>1536 -> "1.50KB"</li>
	 * <li>3221225472 -> "3.00GB"</li>
	 * </ul>
	 *
	 * @param value size in Byte
	 * @return formatted size
	 */
	public static String formatSize(long value) {
		StringBuilder sb = new StringBuilder();
		// Thresholds are powers of two, so 1023 prints as "1023B" and 1024 as "1.00KB". Negative
		// values also take this branch.
		if (value < (1 << 10)) {
			sb.append(value);
			sb.append("B");
			return sb.toString();
		} else if (value < (1 << 20)) {
			sb.append(String.format("%.2f", value / 1024.0));
			sb.append("KB");
			return sb.toString();
		} else if (value < (1 << 30)) {
			sb.append(String.format("%.2f", value / 1048576.0));
			sb.append("MB");
			return sb.toString();
		} else {
			sb.append(String.format("%.2f", value / 1073741824.0));
			sb.append("GB");
			return sb.toString();
		}
	}
}
