/*
 * Lists one directory under SRCHOME and turns its map files into components in file name order,
 * skipping entries that are not regular files or lack the suffix.
 */
package oracle.ops.verification.framework.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Collects the components of a top level component from the map files in
 * $SRCHOME/dpm/<top level component>/. Each file <component>.map.xml there
 * is one component, named <component>.
 */
public class DPMComponentCollector implements ComponentCollector {

	private static final String MAP_FILE_SUFFIX = ".map.xml";

	public List<ComponentSoftwareDistribution> getComponentList(String topComponent)
					throws SoftwareConfigException {
		String srcHome = System.getenv("SRCHOME");
		if (srcHome == null)
			throw new SoftwareConfigException("SRCHOME environment variable is not set");

		File mapDir = new File(srcHome + File.separator + "dpm" + File.separator + topComponent);
		// listFiles gives null when the path is not a readable directory, so a missing directory
		// throws instead of yielding an empty list.
		File[] mapFiles = mapDir.listFiles();
		if (mapFiles == null)
			throw new SoftwareConfigException("Map file directory " + mapDir + " does not exist");

		// Sorting keeps the component order stable, since listFiles returns entries in no
		// guaranteed order.
		Arrays.sort(mapFiles);
		List<ComponentSoftwareDistribution> components = new ArrayList<ComponentSoftwareDistribution>();
		for (File mapFile : mapFiles) {
			String fileName = mapFile.getName();
			if (mapFile.isFile() && fileName.endsWith(MAP_FILE_SUFFIX)) {
				// Strips the suffix, e.g. crsd.map.xml gives component crsd.
				String compName = fileName.substring(0, fileName.length() - MAP_FILE_SUFFIX.length());
				components.add(new ComponentSoftwareDistribution(compName, mapFile.getAbsolutePath()));
			}
		}
		Trace.out("Components of " + topComponent + ": " + components);
		return components;
	}
}
