package oracle.ops.verification.framework.config;

import java.util.List;

/**
 * Gives the components, each with its map file, that make up a top level
 * component (crs, ha or database) of the software configuration.
 */
public interface ComponentCollector {

	public List<ComponentSoftwareDistribution> getComponentList(String topComponent)
					throws SoftwareConfigException;
}
