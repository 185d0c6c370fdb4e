/*
 * Measures free space at a location by building a platform-specific shell command, then parsing
 * that command's output. getCommand must run first, because it records the location and its device
 * (the text before the first colon), which getData returns for mount-point and file-system
 * requests. On Unix the command prints available bytes directly. On Windows it runs dir, and
 * diskpart when a drive is known, in the temp directory and filters their lines. getData parses
 * each distinct output once and caches the free space in megabytes.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskFreeSpace {
	private TaskFreeSpace m_freeTask;
	private TaskContainerFreeSpace m_conTask;
	private String m_location;
	private String m_locdevice;
	/**
	 * Returned for disk-type requests; no code here changes it from "UNKNOWN".
	 */
	private String m_disktype = "UNKNOWN";

	// storage values
	private double m_freespace = 0; // in MB
	private double m_diskspace = 0;
	private double m_usedspace = 0;

	// don't reparse on each getData() call.
	private boolean parsedData = false;
	private String m_savedCmdOutPut = null;

	// constants used to request data.
	public static final int fileSystem = 0;
	public static final int diskType = 1;
	public static final int diskSpace = 2;
	public static final int usedSpace = 3;
	public static final int freeSpace = 4;
	public static final int percntUse = 5;
	public static final int mountPoint = 6;

	/**
	 * The Windows commands pushd into this directory, so the scratch files t, t2, d.t, d.o and
	 * tmp.txt are written there.
	 */
	private static String tempDir = System.getProperty("java.io.tmpdir");

	/**
	 * dir /-C prints sizes without thousands separators, so the free-byte count parses as a plain
	 * number; the findstr chain keeps only lines containing both "bytes" and "free".
	 */
	private static String freePrefix = "pushd " + tempDir + " &dir /-C ";
	private static String freeSuffix = " >t &findstr bytes t>t2 &findstr free t2>tmp.txt";

	/**
	 * Writes a diskpart script that selects the volume by the location's drive letter and asks for
	 * partition detail; the diskpart output lines are appended to tmp.txt.
	 */
	private static String volPrefix = " &echo select volume=";
	private static String volSuffix = " >d.t &echo detail partition>>d.t &diskpart /s d.t >d.o &findstr * d.o>>tmp.txt";

	private static String clnDskFil = " &del t t2 d.t d.o ";
	private static String finalResult = " &type tmp.txt &del tmp.txt &popd";

	/**
	 * Parent class is a TaskFreeSpace.
	 * @param genTask
	 */
	public sTaskFreeSpace(TaskFreeSpace genTask) {
		super();
		m_freeTask = genTask;
	}

	/**
	 * Parent class is a TaskContainerFreeSpace 
	 * @param genTask
	 */
	public sTaskFreeSpace(TaskContainerFreeSpace genTask) {
		super();
		m_conTask = genTask;
	}

	public sTaskFreeSpace() {
		super();
	}

	public String getCommand(String location) {
		String command = null;

		m_location = location;
		m_locdevice = getMntPoint(location);
		if (Trace.isLevelEnabled(2))
			Trace.out("ENTRY");

		if (!VerificationUtil.isPlatformWindows())
			return "df -Pk '" + location.replace("'", "'\\''") + "' | awk 'NR==2 {printf \"%.0f\\n\", $4 * 1024}'";

		// With no drive letter, only the dir part is built, without the diskpart, cleanup or final
		// output steps.
		if (m_locdevice.contentEquals("UNKNOWN")) {
			if (Trace.isLevelEnabled(1))
				Trace.out("Did not find location device.");
			command = freePrefix + escapeCmdArg(location) + freeSuffix;
			if (Trace.isLevelEnabled(1))
				Trace.out("Windows CMD is: " + command);
		} else {
			command = freePrefix + escapeCmdArg(location) + freeSuffix +
				volPrefix + escapeCmdArg(m_locdevice) + volSuffix +
				clnDskFil + finalResult;

			if (Trace.isLevelEnabled(1))
				Trace.out("Windows CMD is: " + command);
		}

		return command;
	}

	/**
	 * Drops CR and LF, which would end a cmd line, and puts a caret before each cmd metacharacter
	 * so it is taken literally; for example a&b becomes a^&b.
	 */
	private static String escapeCmdArg(String arg) {
		if (arg == null)
			return null;
		StringBuilder sb = new StringBuilder(arg.length());
		for (int i = 0; i < arg.length(); i++) {
			char c = arg.charAt(i);
			if (c == '\r' || c == '\n')
				continue;
			if ("^&|<>()\"%!".indexOf(c) >= 0)
				sb.append('^');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Returns the last whitespace-separated token before " bytes free" on the first matching line,
	 * so "2 Dir(s)  123456789 bytes free" gives "123456789"; idx > 0 skips a match at column zero,
	 * and "0" is returned when no line matches.
	 */
	private static String extractFreeBytes(String cmdoutput) {
		StringTokenizer lines = new StringTokenizer(cmdoutput, "\r\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			int idx = line.indexOf(" bytes free");
			if (idx > 0) {
				String[] tokens = line.substring(0, idx).trim().split("\\s+");
				return tokens[tokens.length - 1];
			}
		}
		return "0";
	}

	public String getData(String cmdoutput, int dataRequested) {
		String unknown = new String("UNKNOWN");
		String diskspaceunit = null;
		String outputLine = null;
		String returnData;
		String zero = new String("0");
		int i = 0;

		if (Trace.isLevelEnabled(2))
			Trace.out("ENTRY");

		// setup the default return data.
		switch (dataRequested) {

		case 0:
		case 1:
		case 5:
		case 6:
			returnData = unknown;
			break;

		case 2:
		case 3:
		case 4:
		default:

			returnData = zero;
			break;

		}

		// Display each line of output.
		if (Trace.isLevelEnabled(5))
			Trace.out("\nLine(s): " + cmdoutput + "\ndataReqested: " + dataRequested
					+ "\n");

		// can get the mountpoint w/o parsing the output.
		if (dataRequested == mountPoint || dataRequested == fileSystem)
			return m_locdevice;
		
		// Reinitialize parsedData to false when we encounter a new command output.
		if (m_savedCmdOutPut != null && !m_savedCmdOutPut.equalsIgnoreCase(cmdoutput)) {
		  // Outputs that are equal ignoring case count as unchanged, so the cached values are
		  // reused.
		  parsedData = false;
		}

		// Other data requires output parsing
		if (parsedData == false) {
			Trace.out("Parsing freespace data.");
			parsedData = true; // don't parse more than once.
            m_savedCmdOutPut = cmdoutput;
			// On Unix the whole output must be a bare number; any other text makes parseDouble
			// throw NumberFormatException.
			m_freespace = Double.parseDouble(VerificationUtil.isPlatformWindows()
					? extractFreeBytes(cmdoutput) : cmdoutput);
			StorageSize ssFreeSpace = new StorageSize(m_freespace,
					StorageUnit.BYTE);
			m_freespace = ssFreeSpace.sizeIn(StorageUnit.MBYTE);

			if (dataRequested == freeSpace)
				returnData = Double.toString(m_freespace);

			if (Trace.isLevelEnabled(1)) {
				Trace.out("Storage collected for location: " + m_location + "\n"
						+ "  MountPoint: " + m_locdevice + "\n"
						+ "  DiskType:   " + m_disktype + "\n"
						+ "  DiskSpace:  " + m_diskspace + "\n"
						+ "  FreeSpace:  " + m_freespace);
			}
		}

		// This switch sets the result for every code, replacing the default chosen above, and
		// unknown codes yield "UNKNOWN"; the disk-space, used-space and ratio results use
		// m_diskspace, which no code here changes from 0.
		switch (dataRequested) {
		case 1:
			returnData = m_disktype;
			break;
		case 2:
			returnData = Double.toString(m_diskspace);
			break;
		case 3:
			returnData = Double.toString(m_diskspace - m_freespace);
			break;
		case 4:
			returnData = Double.toString(m_freespace);
			break;
		case 5:
			returnData = Double.toString(m_freespace / m_diskspace);
			break;
		default:
			returnData = unknown;
		}

		if (Trace.isLevelEnabled(2))
			Trace.out("EXIT");
		return returnData;
	}

	public String getMntPoint(String path) {
		String unknown = new String("UNKNOWN");
		String mountPnt = null;

		if (Trace.isLevelEnabled(2))
			Trace.out("ENTRY");

		try {
			// "C:\app" gives "C", and a Unix path without a colon comes back whole; an empty path,
			// or one made only of colons, throws NoSuchElementException and yields "UNKNOWN".
			StringTokenizer st = new StringTokenizer(path, ":");
			mountPnt = st.nextToken();
			if (Trace.isLevelEnabled(1))
				Trace.out("\nGetting mount point (" + mountPnt
						+ ") from location device path: " + path);
		} catch (NoSuchElementException nse) {
			Trace.out("\nNSE from location device path: " + path);
			mountPnt = unknown;
		}

		return mountPnt;

	}
}
