package oracle.ops.verification.framework.util;

import java.util.Comparator;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;

public class VersionComparator implements Comparator<Object> {
	public static final String DEFAULT_VERSION_DELIMITER = "-";
	private String m_delimiter = null;

	public VersionComparator(String versionDelimiter) {
		m_delimiter = versionDelimiter;
	}

	public VersionComparator() {
		m_delimiter = DEFAULT_VERSION_DELIMITER;
	}

	/*
	 * This function compares two version numbers. The version numbers can be
	 * purely alphanumeric/numeric or can contain a combination of both. In case
	 * of a combination, the format ought to be numeral, followed by alphabet
	 * followed by numeral. There can be only two parts to a complete string.
	 * Valid versionStrings are: [0-9]+.[0-9]+.[0-9]+ [0-9]+.[0-9]+.[0-9].-[A-Za-z]+
	 * [0-9]+.[0-9].-[A-Za-z]+[0-9]+ [A-Za-z]+ [A-Za-z0-9-]+ There can be more
	 * tokens separated by '-' in the first case. This works on the assumption
	 * that the versionStrings are normalized with respect to string length.
	 * When one version is found to be less than the other, the comparison
	 * returns immediately. Hence, sending normalized strings can assert
	 * exhaustive comparison.
	 */
	@Override
	public int compare(Object ver1, Object ver2) {
		if (ver1 == null && ver2 == null)
			return 0;
		if (ver1 == null)
			return -1;
		if (ver2 == null)
			return 1;

		String versionString1 = ver1.toString();
		String versionString2 = ver2.toString();

		// Check if identical
		if (versionString1.equals(versionString2)) {
			return 0;
		}

		// Separate common part from uncommon one
		int idx = versionString1.length() > versionString2.length() ? versionString2.length()
				: versionString1.length();
		int i = 0;
		while (i < idx && (versionString1.charAt(i) == versionString2.charAt(i)))
			i++;
		// do not cut a number in the middle ("21.19" and "21.100")
		while (i > 0 && Character.isDigit(versionString1.charAt(i - 1)))
			i--;
		if (versionString1.length() > i)
			versionString1 = versionString1.substring(i);
		else
			versionString1 = "";
		if (versionString2.length() > i)
			versionString2 = versionString2.substring(i);
		else
			versionString2 = "";

		int status = 0;
		String[] str1Tokens = versionString1.split(Pattern.quote(m_delimiter));
		String[] str2Tokens = versionString2.split(Pattern.quote(m_delimiter));

		if (str1Tokens.length == 0 && str2Tokens.length == 0) {
			return 0;
		}
		for (i = 0; i < str1Tokens.length; i++) {
			/*
			 * If all tokens in versionString2 have been compared, then
			 * versionString2 is less than versionString1, so return 1. This
			 * assumption is valid when versionStrings are normalized to make
			 * their lengths equal.
			 */
			if (str2Tokens.length <= i) {
				return 1;
			}
			status = compareAlphanumeric(str1Tokens[i], str2Tokens[i]);
			if (status != 0) {
				return status;
			}
		}
		/*
		 * If all tokens in versionString1 have been compared and still some
		 * tokens of versionString2 are left, then it implies string1 is less
		 * than string2. This assumption is valid when the strings are
		 * normalized to be equal in length at input.
		 */
		if (str1Tokens.length != str2Tokens.length) {
			return -1;
		}
		return 0;
	}

	/*
	 * Here we can assume that the numbers will be separated by characters or
	 * nexted between characters. This functions handles only one iteration.
	 * Pre-processing of multiple iterations can be done before calling this
	 * function.
	 */
	private int compareAlphanumeric(String str1, String str2) {
		int str1_numSpan = getNumericSpan(str1);
		String str1_num = str1.substring(0, str1_numSpan);
		String str1_aph = str1.substring(str1_numSpan, str1.length());

		int str2_numSpan = getNumericSpan(str2);
		String str2_num = str2.substring(0, str2_numSpan);
		String str2_aph = str2.substring(str2_numSpan, str2.length());

		int status = compareNumeric(str1_num, str2_num);
		if (status == 0) {
			status = compareString(str1_aph, str2_aph);
		}
		return status;
	}

	private int compareNumeric(String str1_num, String str2_num) {
		int status = 0;

		String[] str1NumParts = str1_num.split(Pattern.quote("."));
		String[] str2NumParts = str2_num.split(Pattern.quote("."));

		// Pad the one with fewer parts with zeros
		if (str1NumParts.length > str2NumParts.length) {
			str2NumParts = getZeroPaddedString(str2_num,
					str1NumParts.length - str2NumParts.length)
					.split(Pattern.quote("."));
		} else if (str1NumParts.length < str2NumParts.length) {
			str1NumParts = getZeroPaddedString(str1_num,
					str2NumParts.length - str1NumParts.length)
					.split(Pattern.quote("."));
		}
		for (int i = 0; i < str1NumParts.length; i++) {
			/*
			 * If all tokens in versionString2 have been compared, then
			 * versionString2 is less than versionString1, so return 1. This
			 * assumption is valid when versionStrings are normalized to make
			 * their lengths equal.
			 */
			if (str2NumParts.length <= i) {
				return 1;
			}
			try {
				status = new Long(str1NumParts[i]).compareTo(new Long(
						str2NumParts[i]));
			} catch (NumberFormatException nfe) {
				status = str1NumParts[i].compareTo(str2NumParts[i]);
			}
			if (status != 0) {
				return status;
			}
		}
		/*
		 * If all tokens in versionString1 have been compared and still some
		 * tokens of versionString2 are left, then it implies string1 is less
		 * than string2. This assumption is valid when the strings are
		 * normalized to be equal in length at input.
		 */
		if (str1NumParts.length != str2NumParts.length) {
			return -1;
		}
		return status;
	}

	private String getZeroPaddedString(String str, int count) {
		String result = str;
		for (int i = 0; i < count; i++) {
			result = result + ".0";
		}
		return result;
	}

	private int compareString(String str1, String str2) {
		int status = 0;
		if (str1 == null && str2 == null) {
			status = 0;
		} else if (str2 == null) {
			status = 1;
		} else if (str1 == null) {
			status = -1;
		} else {
			status = str1.compareTo(str2);
		}
		return status;
	}

	private int getNumericSpan(String str) {
		if (null == str) {
			if (Trace.isLevelEnabled(1)) {
				Trace.out("==== Num series span for null string is: " + 0);
			}
			return 0;
		}
		int i = 0;
		for (i = 0; i < str.length(); i++) {
			Character ch = new Character(str.charAt(i));
			/*
			 * The numeric part is the leading run of digits and '.'.
			 */
			if (!(Character.isDigit(ch.charValue()) || (0 == ch
					.compareTo(new Character('.'))))) {
				break;
			}
		}
		return i;
	}

	public static void main(String[] args) {
		VersionComparator comp = new VersionComparator("-");
		System.out
				.println("comp.compare(11.2.0.3.0, 11.2.0.3) = "
						+ comp.compare("11.2.0.3.0", "11.2.0.3"));
		System.out
				.println("comp.compare(11.2.0.3, 11.2.0.3.0) = "
						+ comp.compare("11.2.0.3", "11.2.0.3.0"));
		System.out.println("comp.compare(null, null) = "
				+ comp.compare(null, null));
		System.out.println("comp.compare(null, foo) = "
				+ comp.compare(null, "foo"));
		System.out.println("comp.compare(foo, null) = "
				+ comp.compare("foo", null));
		System.out
				.println("comp.compare(2.4.21-15.ELsmp, 2.4.21-15.11.1.ELsmp) = "
						+ VerificationUtil.compareVersions("2.4.21-15.ELsmp",
								"2.4.21-15.11.1.ELsmp", "-"));
		System.out.println("comp.compare(2.4.21-15.ELsmp, 2.4.21-15.11.1.ELsmp) = "
				+ comp.compare("2.4.21-15.ELsmp", "2.4.21-15.11.1.ELsmp"));
		System.out.println("comp.compare(make-3.79.1-17, make-3.79) = "
				+ comp.compare("make-3.79.1-17", "make-3.79"));
		System.out
				.println("comp.compare(binutils-2.11.90.0.8-12, binutils-2.14.90.0.4-35) = "
						+ comp.compare("binutils-2.11.90.0.8-12",
								"binutils-2.14.90.0.4-35"));
		System.out
				.println("comp.compare(2.4.9-e.34enterprise, null) = "
						+ comp.compare("2.4.9-e.34enterprise", "2.4.9-e.25"));
		System.out.println("comp.compare(jdk-1.4.2, jdk-5) = "
				+ comp.compare("jdk-1.4.2", "jdk-5"));
	}
}
