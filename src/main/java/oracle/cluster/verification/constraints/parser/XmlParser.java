/*
 * Turns a prereq XML file into a CDMHost tree for one verification type. parse() builds a
 * non-validating DOM, checks for the HOST root, then descends by element name into per-section
 * methods that each return or fill a CDM object. Every child list comes from childElements, which
 * drops elements whose APPLIES_TO excludes the current type, so filtering happens the same way at
 * every level. Attributes are read through attr and requiredAttr, which trim and treat blank as
 * missing. An unexpected element, a missing required attribute or an unparsable number aborts with
 * an XmlParserException, and the result is published to getCDMData only after the whole tree has
 * been read.
 */
package oracle.cluster.verification.constraints.parser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.ShellResourceType;
import oracle.cluster.verification.constraints.CDMCertifiedSystems;
import oracle.cluster.verification.constraints.CDMConstraintTypes;
import oracle.cluster.verification.constraints.CDMHost;
import oracle.cluster.verification.constraints.CDMMemoryConstraints;
import oracle.cluster.verification.constraints.CDMOperatingSystem;
import oracle.cluster.verification.constraints.CDMProcessChecks;
import oracle.cluster.verification.constraints.CDMShellLimitChecks;
import oracle.cluster.verification.constraints.CDMSpaceConstraints;
import oracle.cluster.verification.constraints.CDMSystem;
import oracle.cluster.verification.constraints.CDMUserGroups;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.TaskShellLimits.ShellLimitData;
import oracle.ops.verification.framework.engine.task.TaskShellLimits.ShellLimitValue;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkProtocol;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkType;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.VerificationUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the prereq (constraints) XML into the CDM objects.
 *
 * <pre>
 * HOST
 *   SYSTEM
 *     MEMORY: PHYSICAL_MEMORY, AVAILABLE_MEMORY, SWAP_SIZE (attributes, or STEP children)
 *     SPACE: LOC (VAR or VALUE, SIZE, UNIT, TEMP, RIM)
 *     USERS_GROUPS: USER (VALUE), GROUP (VALUE), MEMBERSHIP (USER, GROUP, ACTIVE)
 *     RUNLEVEL (VALUE = comma separated levels)
 *     SHELL_LIMITS: MAX_FILEDESC, MAX_PROC, MAX_STACK_SIZE (SOFT, HARD; SHELL children)
 *     PROCESSES: PROCESS (NAME)
 *     ORACLE_PATCHES: SOURCE_HOME_PATCH, DESTINATION_HOME_PATCH, RAC_HOME_PATCH (VALUE, HOME or VAR, NODELIST)
 *     UPGRADE_SUITABILITY: RANGE
 *   CERTIFIED_SYSTEMS
 *     OPERATING_SYSTEM (RELEASE): ARCHITECTURE, KERNEL_VER, PROPERTY (or STEP children), PACKAGE, OS_PATCH
 *   PORTS: COMPONENT (NAME): PORT (VALUE, PROTOCOL, NETWORK)
 * </pre>
 *
 * Any element may carry APPLIES_TO, a comma separated list of verification
 * type names; it is then read only for those types. SEVERITY is allowed on
 * every requirement.
 */
public class XmlParser
{
    /**
     * Element and attribute names local to this parser; names shared with the CDM maps come from
     * CDMConstraintTypes instead.
     */
    private static final String HOST = "HOST";
    private static final String SYSTEM = "SYSTEM";
    private static final String MEMORY = "MEMORY";
    private static final String USERS_GROUPS = "USERS_GROUPS";
    private static final String USER = "USER";
    private static final String GROUP = "GROUP";
    private static final String MEMBERSHIP = "MEMBERSHIP";
    private static final String RUNLEVEL = "RUNLEVEL";
    private static final String SHELL_LIMITS = "SHELL_LIMITS";
    private static final String SHELL = "SHELL";
    private static final String SOFT = "SOFT";
    private static final String HARD = "HARD";
    private static final String PROCESSES = "PROCESSES";
    private static final String PROCESS = "PROCESS";
    private static final String ORACLE_PATCHES = "ORACLE_PATCHES";
    private static final String SOURCE_HOME_PATCH = "SOURCE_HOME_PATCH";
    private static final String DESTINATION_HOME_PATCH = "DESTINATION_HOME_PATCH";
    private static final String RAC_HOME_PATCH = "RAC_HOME_PATCH";
    private static final String UPGRADE_SUITABILITY = "UPGRADE_SUITABILITY";
    private static final String CERTIFIED_SYSTEMS = "CERTIFIED_SYSTEMS";
    private static final String OPERATING_SYSTEM = "OPERATING_SYSTEM";
    private static final String RELEASE = "RELEASE";
    private static final String KERNEL_VER = "KERNEL_VER";
    private static final String PACKAGE = "PACKAGE";
    private static final String OS_PATCH = "OS_PATCH";
    private static final String PORTS = "PORTS";
    private static final String COMPONENT = "COMPONENT";
    private static final String PORT = "PORT";
    private static final String PROTOCOL = "PROTOCOL";
    private static final String NETWORK = "NETWORK";
    private static final String APPLIES_TO = "APPLIES_TO";

    // CVU variables naming the homes of source and destination home patches
    private static final String SOURCE_HOME_VAR = "oracle_install_crs_configuredCRSHome";
    private static final String DESTINATION_HOME_VAR = "CRS_HOME";

    /**
     * s_msgBundle is used only for number format errors; s_hMsgBundle supplies every other parse
     * error message.
     */
    private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
    private static MessageBundle s_hMsgBundle = VerificationUtil.getMessageBundle("Prvh");

    /**
     * Read again by each parse() call and named in every error message.
     */
    private File m_xmlFile;
    /**
     * Type of the current parse(); visitChildren compares APPLIES_TO lists against its name, and a
     * null type turns that filter off.
     */
    private VerificationType m_vType;
    /**
     * Null until a parse() completes, and reset at the start of each parse.
     */
    private CDMHost m_cdmHost = null;

    /**
     * Only stores the file; nothing is read until parse(), which may be called again on the same
     * file for other types.
     */
    public XmlParser(File xmlFile)
    {
        m_xmlFile = xmlFile;
    }

    /**
     * Parses the file for the given verification type.
     */
    public void parse(VerificationType vType) throws XmlParserException
    {
        Trace.out("Parsing prereq XML " + m_xmlFile + " for " + vType);
        // Must be set before any child is visited, because childElements filters on it.
        m_vType = vType;
        // Clearing first means a failed or rejected parse leaves getCDMData() null instead of
        // returning data from an earlier call.
        m_cdmHost = null;

        Document doc;
        try
        {
            // A fresh factory is built per call, with no namespaces, no DTD validation, comments
            // dropped, entity references left unexpanded and secure processing on.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            dbf.setValidating(false);
            dbf.setIgnoringComments(true);
            dbf.setExpandEntityReferences(false);
            dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(m_xmlFile);
        }
        catch (ParserConfigurationException pce)
        {
            // Configuration problems keep the JAXP message; malformed XML and read failures below
            // get localized messages naming the file and the underlying error.
            throw new XmlParserException(pce.getMessage(), pce);
        }
        catch (SAXException se)
        {
            throw new XmlParserException(s_hMsgBundle.getMessage("1350", true,
                new String[] {m_xmlFile.getPath(), se.getMessage()}), se);
        }
        catch (IOException ioe)
        {
            throw new XmlParserException(s_hMsgBundle.getMessage("1351", true,
                new String[] {m_xmlFile.getPath(), ioe.getMessage()}), ioe);
        }

        Element root = doc.getDocumentElement();
        // A root other than HOST is traced and ignored rather than thrown, so the caller sees a
        // normal return and getCDMData() stays null.
        if (!HOST.equals(root.getNodeName()))
        {
            Trace.out("Invalid root element " + root.getNodeName() + ", expected " + HOST);
            return;
        }

        // Built in a local and assigned only at the end, so an exception midway never exposes a
        // half-filled host.
        CDMHost cdmHost = new CDMHost();
        // Each SYSTEM or CERTIFIED_SYSTEMS element adds a new entry, so repeated sections are kept
        // side by side, while every PORTS element feeds the same port map.
        for (Element elem : childElements(root))
        {
            String name = elem.getNodeName();
            if (SYSTEM.equals(name))
            {
                cdmHost.getCDMSystems().add(parseSystem(elem));
            }
            else if (CERTIFIED_SYSTEMS.equals(name))
            {
                cdmHost.getCDMCertifiedSystems().add(parseCertifiedSystems(elem));
            }
            else if (PORTS.equals(name))
            {
                parsePorts(elem, cdmHost);
            }
            else
            {
                // Any other element left under HOST after APPLIES_TO filtering stops the parse.
                throw unknownElement(elem);
            }
        }
        m_cdmHost = cdmHost;
    }

    /**
     * @return the data read by parse(), null if the root element is not HOST
     */
    public CDMHost getCDMData()
    {
        return m_cdmHost;
    }

    /**
     * Sends each applicable child of SYSTEM to its reader. List-valued sections append a new
     * object per element, while RUNLEVEL and UPGRADE_SUITABILITY write into single maps, so a
     * later element of that kind overwrites an earlier one.
     */
    private CDMSystem parseSystem(Element sysElem) throws XmlParserException
    {
        CDMSystem cdmSystem = new CDMSystem();
        for (Element elem : childElements(sysElem))
        {
            String name = elem.getNodeName();
            if (MEMORY.equals(name))
            {
                cdmSystem.getCDMMemoryConstraints().add(parseMemory(elem));
            }
            else if (CDMConstraintTypes.SPACE.equals(name))
            {
                cdmSystem.getCDMSpaceConstraints().add(parseSpace(elem));
            }
            else if (USERS_GROUPS.equals(name))
            {
                cdmSystem.getCDMUserGroups().add(parseUsersGroups(elem));
            }
            else if (RUNLEVEL.equals(name))
            {
                HashMap<String,Object> runLevel = new HashMap<String,Object>();
                List<Integer> levels = new ArrayList<Integer>();
                // VALUE is required and split on commas with blank items dropped; for example,
                // VALUE="3, 5" gives [3, 5], while a non-numeric item throws.
                for (String level : splitList(requiredAttr(elem, CDMConstraintTypes.VALUE)))
                {
                    levels.add(Integer.valueOf((int)parseInteger(elem, CDMConstraintTypes.VALUE, level)));
                }
                runLevel.put(CDMConstraintTypes.VALUE, levels);
                // SEVERITY is stored even when absent, as a null value.
                runLevel.put(CDMConstraintTypes.SEVERITY, attr(elem, CDMConstraintTypes.SEVERITY));
                cdmSystem.setRunLevelCheck(runLevel);
            }
            else if (SHELL_LIMITS.equals(name))
            {
                cdmSystem.getCDMShellLimitChecks().add(parseShellLimits(elem));
            }
            else if (PROCESSES.equals(name))
            {
                CDMProcessChecks processChecks = new CDMProcessChecks();
                for (Element procElem : childElements(elem, PROCESS))
                {
                    // NAME is only checked for presence; what gets stored is the whole attribute
                    // map, without APPLIES_TO.
                    requiredAttr(procElem, CDMConstraintTypes.NAME);
                    processChecks.getProcessChecks().add(attributes(procElem));
                }
                cdmSystem.getCDMProcessChecks().add(processChecks);
            }
            else if (ORACLE_PATCHES.equals(name))
            {
                parseOraclePatches(elem, cdmSystem);
            }
            else if (UPGRADE_SUITABILITY.equals(name))
            {
                parseUpgradeSuitability(elem, cdmSystem);
            }
            else
            {
                throw unknownElement(elem);
            }
        }
        return cdmSystem;
    }

    /**
     * Reads MEMORY children into one CDMMemoryConstraints; a repeated PHYSICAL_MEMORY or
     * AVAILABLE_MEMORY replaces the earlier map.
     */
    private CDMMemoryConstraints parseMemory(Element memElem) throws XmlParserException
    {
        CDMMemoryConstraints memConstraints = new CDMMemoryConstraints();
        for (Element elem : childElements(memElem))
        {
            String name = elem.getNodeName();
            if (CDMConstraintTypes.PHYSICAL_MEMORY.equals(name))
            {
                memConstraints.setPhyMemory(attributes(elem));
            }
            else if (CDMConstraintTypes.AVAILABLE_MEMORY.equals(name))
            {
                memConstraints.setAvailMemory(attributes(elem));
            }
            else if (CDMConstraintTypes.SWAP_SIZE.equals(name))
            {
                // SWAP_SIZE is either a flat value or a list of STEPs, and any child other than
                // STEP aborts. When a STEP is present, only the step list is filled and the swap
                // memory map is left untouched.
                List<Element> steps = childElements(elem, CDMConstraintTypes.STEP);
                if (steps.isEmpty())
                {
                    memConstraints.setSwapMemory(attributes(elem));
                }
                for (Element stepElem : steps)
                {
                    // Each step starts from the SWAP_SIZE attributes and is overlaid by the STEP's
                    // own, so shared attributes are written once. For example, SWAP_SIZE UNIT="GB"
                    // with STEP VALUE="2" gives {UNIT=GB, VALUE=2}.
                    HashMap<String,String> step = attributes(elem);
                    step.putAll(attributes(stepElem));
                    memConstraints.addSwapMemoryStep(step);
                }
            }
            else
            {
                throw unknownElement(elem);
            }
        }
        return memConstraints;
    }

    private CDMSpaceConstraints parseSpace(Element spaceElem) throws XmlParserException
    {
        CDMSpaceConstraints spaceConstraints = new CDMSpaceConstraints();
        // Only LOC children are allowed; each needs VAR or VALUE, plus SIZE and UNIT.
        for (Element locElem : childElements(spaceElem, CDMConstraintTypes.LOC))
        {
            String var = attr(locElem, CDMConstraintTypes.VAR);
            String value = attr(locElem, CDMConstraintTypes.VALUE);
            // Checked here because addInstallLocation keys the location by VAR, or else by VALUE,
            // and needs one of them.
            if (var == null && value == null)
            {
                throw new XmlParserException(s_hMsgBundle.getMessage("1354", true,
                    new String[] {CDMConstraintTypes.LOC, m_xmlFile.getPath(), CDMConstraintTypes.VAR,
                                  CDMConstraintTypes.VALUE}));
            }
            // Locations with the same key replace each other, so of two LOCs with one VAR only the
            // later is kept.
            spaceConstraints.addInstallLocation(var, value,
                                                attr(locElem, CDMConstraintTypes.TEMP),
                                                requiredAttr(locElem, CDMConstraintTypes.SIZE),
                                                attr(locElem, CDMConstraintTypes.RIM),
                                                requiredAttr(locElem, CDMConstraintTypes.UNIT),
                                                attr(locElem, CDMConstraintTypes.SEVERITY),
                                                attr(locElem, CDMConstraintTypes.RELAX_PERCENTAGE));
        }
        return spaceConstraints;
    }

    private CDMUserGroups parseUsersGroups(Element ugElem) throws XmlParserException
    {
        CDMUserGroups userGroups = new CDMUserGroups();
        for (Element elem : childElements(ugElem))
        {
            String name = elem.getNodeName();
            // A fresh map per element, with SEVERITY set first (possibly null) so that all three
            // kinds carry it.
            HashMap<String,String> constraint = new HashMap<String,String>();
            constraint.put(CDMConstraintTypes.SEVERITY, attr(elem, CDMConstraintTypes.SEVERITY));
            if (USER.equals(name))
            {
                constraint.put(CDMConstraintTypes.USER_VALUE, requiredAttr(elem, CDMConstraintTypes.VALUE));
                userGroups.getUserConstraints().add(constraint);
            }
            else if (GROUP.equals(name))
            {
                constraint.put(CDMConstraintTypes.GROUP_VALUE, requiredAttr(elem, CDMConstraintTypes.VALUE));
                userGroups.getGroupConstraints().add(constraint);
            }
            else if (MEMBERSHIP.equals(name))
            {
                // MEMBERSHIP names its user and group through USER and GROUP attributes rather
                // than VALUE; ACTIVE is optional.
                constraint.put(CDMConstraintTypes.USER_VALUE, requiredAttr(elem, USER));
                constraint.put(CDMConstraintTypes.GROUP_VALUE, requiredAttr(elem, GROUP));
                constraint.put(CDMConstraintTypes.ACTIVE, attr(elem, CDMConstraintTypes.ACTIVE));
                userGroups.getUserGroups().add(constraint);
            }
            else
            {
                throw unknownElement(elem);
            }
        }
        return userGroups;
    }

    private CDMShellLimitChecks parseShellLimits(Element slElem) throws XmlParserException
    {
        CDMShellLimitChecks shellLimits = new CDMShellLimitChecks();
        // Each child's name must match a ShellResourceType constant name exactly, such as
        // MAX_PROC; for any other name, the exception from valueOf becomes an unknown element
        // error.
        for (Element resElem : childElements(slElem))
        {
            ShellResourceType resType;
            try
            {
                resType = ShellResourceType.valueOf(resElem.getNodeName());
            }
            catch (IllegalArgumentException iae)
            {
                throw unknownElement(resElem);
            }

            // Runs once per limit type, SOFT then HARD, reading the same SHELL children each time.
            for (ShellLimitType limitType : ShellLimitType.values())
            {
                String limitAttr = (limitType == ShellLimitType.SOFT) ? SOFT : HARD;
                List<ShellLimitData> shellLimitList = new ArrayList<ShellLimitData>();
                for (Element shellElem : childElements(resElem, SHELL))
                {
                    // A SHELL without this limit's attribute is skipped, and its NAME is demanded
                    // only when it has the attribute.
                    ShellLimitValue shellLimit = getShellLimitValue(shellElem, limitAttr);
                    if (shellLimit != null)
                    {
                        shellLimitList.add(new ShellLimitData(requiredAttr(shellElem, CDMConstraintTypes.NAME),
                                                              shellLimit));
                    }
                }
                // The default comes from the resource element's own SOFT or HARD attribute. The
                // list is set even when empty, so a resource that appears here never reads back as
                // null.
                shellLimits.setLimits(resType, limitType,
                                      getShellLimitValue(resElem, limitAttr), shellLimitList);
            }
        }
        return shellLimits;
    }

    /**
     * Turns the SOFT or HARD attribute into a ShellLimitValue: an absent attribute gives null, and
     * "unlimited" in any case gives Long.MAX_VALUE. Anything else must parse as a long, so "65536"
     * gives 65536, and the element's own SEVERITY goes with the value.
     */
    private ShellLimitValue getShellLimitValue(Element elem, String limitAttr)
        throws XmlParserException
    {
        String limit = attr(elem, limitAttr);
        if (limit == null)
        {
            return null;
        }

        long limitValue;
        if (limit.equalsIgnoreCase("unlimited"))
        {
            limitValue = Long.MAX_VALUE;
        }
        else
        {
            limitValue = parseInteger(elem, limitAttr, limit);
        }
        SeverityType severity = VerificationUtil.getSeverityType(attr(elem, CDMConstraintTypes.SEVERITY));
        return new ShellLimitValue(limitValue, severity);
    }

    /**
     * Sorts patch elements into the three CDMSystem lists; when homePatch returns null because no
     * home can be found, the patch is dropped without an error.
     */
    private void parseOraclePatches(Element patchesElem, CDMSystem cdmSystem)
        throws XmlParserException
    {
        for (Element elem : childElements(patchesElem))
        {
            String name = elem.getNodeName();
            HashMap<String,String> patch;
            if (SOURCE_HOME_PATCH.equals(name))
            {
                // Source and destination patches fall back to fixed CVU variables when neither
                // HOME nor VAR is given.
                patch = homePatch(elem, SOURCE_HOME_VAR);
                if (patch != null)
                {
                    cdmSystem.getSourceHomePatches().add(patch);
                }
            }
            else if (DESTINATION_HOME_PATCH.equals(name))
            {
                patch = homePatch(elem, DESTINATION_HOME_VAR);
                if (patch != null)
                {
                    cdmSystem.getDestinationHomePatches().add(patch);
                }
            }
            else if (RAC_HOME_PATCH.equals(name))
            {
                // RAC patches have no default variable, so one of HOME or VAR must be present.
                patch = homePatch(elem, null);
                // NODELIST is required and read before the null check, so it is enforced even for
                // a patch that is then dropped.
                Vector<String> nodes =
                    new Vector<String>(splitList(requiredAttr(elem, CDMConstraintTypes.NODELIST)));
                if (patch != null)
                {
                    // Copied into an Object-valued map so the node list can sit beside the String
                    // attributes.
                    HashMap<String,Object> racPatch = new HashMap<String,Object>(patch);
                    racPatch.put(CDMConstraintTypes.NODELIST, nodes);
                    cdmSystem.getRACHomePatches().add(racPatch);
                }
            }
            else
            {
                throw unknownElement(elem);
            }
        }
    }

    /**
     * VALUE and SEVERITY of a patch, and its HOME: the HOME attribute, else
     * the value of the CVU variable named by VAR, else of defaultVar.
     *
     * @return null when the variable giving the home is not set
     */
    private HashMap<String,String> homePatch(Element elem, String defaultVar)
        throws XmlParserException
    {
        HashMap<String,String> patch = new HashMap<String,String>();
        patch.put(CDMConstraintTypes.VALUE, requiredAttr(elem, CDMConstraintTypes.VALUE));
        patch.put(CDMConstraintTypes.SEVERITY, attr(elem, CDMConstraintTypes.SEVERITY));

        // An explicit HOME wins; a variable is consulted only when HOME is absent.
        String home = attr(elem, CDMConstraintTypes.HOME);
        if (home == null)
        {
            String var = attr(elem, CDMConstraintTypes.VAR);
            if (var == null)
            {
                var = defaultVar;
            }
            // Reached only when defaultVar is also null, that is, for a RAC patch with neither
            // HOME nor VAR.
            if (var == null)
            {
                throw new XmlParserException(s_hMsgBundle.getMessage("1354", true,
                    new String[] {elem.getNodeName(), m_xmlFile.getPath(), CDMConstraintTypes.HOME,
                                  CDMConstraintTypes.VAR}));
            }
            // The home is resolved at parse time, so the stored HOME reflects the CVU variables as
            // they are when parse() runs.
            home = CVUVariables.getValue(var);
            Trace.out("Home of patch " + patch.get(CDMConstraintTypes.VALUE) + " from variable "
                      + var + " = " + home);
            if (!VerificationUtil.isStringGood(home))
            {
                // the home is not known here: the patch does not apply
                return null;
            }
        }
        patch.put(CDMConstraintTypes.HOME, home);
        return patch;
    }

    private void parseUpgradeSuitability(Element usElem, CDMSystem cdmSystem)
        throws XmlParserException
    {
        // the supported source versions matter only when upgrading
        if (!VerificationUtil.isUpgrade())
        {
            Trace.out("Not an upgrade, upgrade suitability ignored");
            return;
        }

        // Each RANGE becomes a version range through buildRange; the list and SEVERITY overwrite
        // any earlier UPGRADE_SUITABILITY in the same system.
        List<RangeOfValue> ranges = new ArrayList<RangeOfValue>();
        for (Element rangeElem : childElements(usElem, CDMConstraintTypes.RANGE))
        {
            ranges.add(buildRange(rangeElem, RangeType.VERSION));
        }

        HashMap<String,Object> upgradeSuitability = cdmSystem.getUpgradeSuitabilityHash();
        upgradeSuitability.put(CDMConstraintTypes.RANGE, ranges);
        upgradeSuitability.put(CDMConstraintTypes.SEVERITY, attr(usElem, CDMConstraintTypes.SEVERITY));
    }

    private CDMCertifiedSystems parseCertifiedSystems(Element csElem) throws XmlParserException
    {
        CDMCertifiedSystems certifiedSystems = new CDMCertifiedSystems();
        for (Element osElem : childElements(csElem, OPERATING_SYSTEM))
        {
            // RELEASE is required; a repeated RELEASE in the same section replaces the earlier
            // requirements in place.
            certifiedSystems.addCDMOS(requiredAttr(osElem, RELEASE), parseOperatingSystem(osElem));
        }
        return certifiedSystems;
    }

    private CDMOperatingSystem parseOperatingSystem(Element osElem) throws XmlParserException
    {
        CDMOperatingSystem cdmOS = new CDMOperatingSystem();
        for (Element elem : childElements(osElem))
        {
            String name = elem.getNodeName();
            if (CDMConstraintTypes.ARCHITECTURE.equals(name))
            {
                HashMap<String,Object> archValues = cdmOS.getArchitectureValues();
                // VALUE lists architectures separated by commas and is stored as a List.
                archValues.put(CDMConstraintTypes.VALUE,
                               splitList(requiredAttr(elem, CDMConstraintTypes.VALUE)));
                archValues.put(CDMConstraintTypes.SEVERITY, attr(elem, CDMConstraintTypes.SEVERITY));
            }
            else if (KERNEL_VER.equals(name))
            {
                HashMap<String,String> kernelAttrs = cdmOS.getKernelAttributes();
                kernelAttrs.put(CDMConstraintTypes.KERNEL_VER, requiredAttr(elem, CDMConstraintTypes.VALUE));
                // The rim is null when RIM is absent.
                kernelAttrs.put(CDMConstraintTypes.KERNEL_VER_RIM, attr(elem, CDMConstraintTypes.RIM));
            }
            else if (CDMConstraintTypes.PROPERTY.equals(name))
            {
                // NAME keys the kernel property, so a repeated name replaces the earlier entry.
                String paramName = requiredAttr(elem, CDMConstraintTypes.NAME);
                List<Element> stepElems = childElements(elem, CDMConstraintTypes.STEP);
                if (stepElems.isEmpty())
                {
                    // Without STEP children, the whole attribute map is stored, NAME included.
                    cdmOS.getKernelProperties().put(paramName, attributes(elem));
                }
                else
                {
                    List<HashMap<String,String>> steps = new ArrayList<HashMap<String,String>>();
                    for (Element stepElem : stepElems)
                    {
                        // Each step copies the PROPERTY attributes without NAME, then the STEP's
                        // own attributes override them; for example, UNIT on the PROPERTY reaches
                        // every step.
                        HashMap<String,String> step = attributes(elem);
                        step.remove(CDMConstraintTypes.NAME);
                        step.putAll(attributes(stepElem));
                        steps.add(step);
                    }
                    cdmOS.getKernelProperties().put(paramName, steps);
                }
            }
            else if (PACKAGE.equals(name))
            {
                cdmOS.getPackages().add(parsePackage(elem));
            }
            else if (OS_PATCH.equals(name))
            {
                // An OS patch stores only VALUE and SEVERITY; any other attribute is ignored.
                HashMap<String,String> osPatch = new HashMap<String,String>();
                osPatch.put(CDMConstraintTypes.VALUE, requiredAttr(elem, CDMConstraintTypes.VALUE));
                osPatch.put(CDMConstraintTypes.SEVERITY, attr(elem, CDMConstraintTypes.SEVERITY));
                cdmOS.getOSPatches().add(osPatch);
            }
            else
            {
                throw unknownElement(elem);
            }
        }
        return cdmOS;
    }

    /**
     * NAME, ARCHITECTURE, SEVERITY and VALUE: the minimum version (String),
     * a RangeOfValue of versions when given by ATLEAST/ATMOST/GREATER_THAN/
     * LESS_THAN, else "..." (the package must only exist).
     */
    private HashMap<String,Object> parsePackage(Element pkgElem) throws XmlParserException
    {
        HashMap<String,Object> pkg = new HashMap<String,Object>();
        pkg.put(CDMConstraintTypes.NAME, requiredAttr(pkgElem, CDMConstraintTypes.NAME));
        pkg.put(CDMConstraintTypes.ARCHITECTURE, attr(pkgElem, CDMConstraintTypes.ARCHITECTURE));
        pkg.put(CDMConstraintTypes.SEVERITY, attr(pkgElem, CDMConstraintTypes.SEVERITY));

        String value = attr(pkgElem, CDMConstraintTypes.VALUE);
        // VALUE takes precedence; range attributes are read only when VALUE is absent, so
        // buildRange never sees both here.
        if (value != null)
        {
            pkg.put(CDMConstraintTypes.VALUE, value);
        }
        else if (hasRangeAttr(pkgElem))
        {
            pkg.put(CDMConstraintTypes.VALUE, buildRange(pkgElem, RangeType.VERSION));
        }
        else
        {
            pkg.put(CDMConstraintTypes.VALUE, "...");
        }
        return pkg;
    }

    private void parsePorts(Element portsElem, CDMHost cdmHost) throws XmlParserException
    {
        for (Element compElem : childElements(portsElem, COMPONENT))
        {
            String comp = requiredAttr(compElem, CDMConstraintTypes.NAME);
            for (Element portElem : childElements(compElem, PORT))
            {
                String port = requiredAttr(portElem, CDMConstraintTypes.VALUE);
                // The port must parse as a whole number, but the string as written is what gets
                // stored.
                parseInteger(portElem, CDMConstraintTypes.VALUE, port);

                String protocol = attr(portElem, PROTOCOL);
                String network = attr(portElem, NETWORK);
                try
                {
                    // PROTOCOL defaults to TCP and NETWORK to ALL. Given names are upper-cased, so
                    // "udp" matches UDP, while an unknown name fails in valueOf.
                    cdmHost.addIpPort(comp, port,
                                      (protocol == null) ? NetworkProtocol.TCP
                                                         : NetworkProtocol.valueOf(protocol.toUpperCase()),
                                      (network == null) ? NetworkType.ALL
                                                        : NetworkType.valueOf(network.toUpperCase()));
                }
                catch (IllegalArgumentException iae)
                {
                    // Either protocol or network may be the bad value, so both go into the
                    // message, possibly as null.
                    throw new XmlParserException(s_hMsgBundle.getMessage("1356", true,
                        new String[] {protocol, network, port, m_xmlFile.getPath()}), iae);
                }
            }
        }
    }

    /**
     * True when any of the four bound attributes is present; VALUE does not count.
     */
    private boolean hasRangeAttr(Element elem)
    {
        return attr(elem, CDMConstraintTypes.ATLEAST) != null
            || attr(elem, CDMConstraintTypes.ATMOST) != null
            || attr(elem, CDMConstraintTypes.GREATER_THAN) != null
            || attr(elem, CDMConstraintTypes.LESS_THAN) != null;
    }

    /**
     * A range from VALUE (equal to), or from a lower bound (ATLEAST or
     * GREATER_THAN) and/or an upper bound (ATMOST or LESS_THAN).
     */
    private RangeOfValue buildRange(Element elem, RangeType rangeType) throws XmlParserException
    {
        String value = attr(elem, CDMConstraintTypes.VALUE);
        String atleast = attr(elem, CDMConstraintTypes.ATLEAST);
        String gthan = attr(elem, CDMConstraintTypes.GREATER_THAN);
        String atmost = attr(elem, CDMConstraintTypes.ATMOST);
        String lthan = attr(elem, CDMConstraintTypes.LESS_THAN);

        // Rejects two lower bounds, two upper bounds, VALUE mixed with a bound, or no value at
        // all. For example, ATLEAST="2" together with GREATER_THAN="1" fails, while ATLEAST="2"
        // alone passes.
        if ((atleast != null && gthan != null) || (atmost != null && lthan != null)
            || (value != null && hasRangeAttr(elem)) || (value == null && !hasRangeAttr(elem)))
        {
            throw new XmlParserException(s_hMsgBundle.getMessage("1355", true,
                new String[] {elem.getNodeName(), m_xmlFile.getPath()}));
        }

        RangeOfValue range = new RangeOfValue(rangeType);
        try
        {
            if (value != null)
            {
                // A lone VALUE makes a single-value range and returns at once.
                range.include(RangeOperator.EQ, value);
                return range;
            }

            // Each side uses its inclusive operator when that attribute is given and the exclusive
            // one otherwise; with neither attribute, that side's value is null and its operator
            // goes unused.
            RangeOperator lowOp = (atleast != null) ? RangeOperator.GE : RangeOperator.GT;
            String low = (atleast != null) ? atleast : gthan;
            RangeOperator highOp = (atmost != null) ? RangeOperator.LE : RangeOperator.LT;
            String high = (atmost != null) ? atmost : lthan;

            // For example, ATLEAST="1.2" with LESS_THAN="2.0" calls include(GE, "1.2", LT, "2.0");
            // a single bound uses the two-argument form.
            if (low != null && high != null)
            {
                range.include(lowOp, low, highOp, high);
            }
            else if (low != null)
            {
                range.include(lowOp, low);
            }
            else
            {
                // Here low is null, and the earlier check guarantees that high is set.
                range.include(highOp, high);
            }
        }
        catch (InvalidRangeManipulationException irme)
        {
            // Rejections from RangeOfValue surface as parse errors carrying its message.
            throw new XmlParserException(irme.getMessage(), irme);
        }
        return range;
    }

    /**
     * @return the attributes of the element, except APPLIES_TO
     */
    private HashMap<String,String> attributes(Element elem)
    {
        HashMap<String,String> attrs = new HashMap<String,String>();
        NamedNodeMap attrMap = elem.getAttributes();
        for (int i = 0; i < attrMap.getLength(); i++)
        {
            Node attrNode = attrMap.item(i);
            if (!APPLIES_TO.equals(attrNode.getNodeName()))
            {
                // Values are trimmed but, unlike attr(), blank values are kept rather than turned
                // into null.
                attrs.put(attrNode.getNodeName(), attrNode.getNodeValue().trim());
            }
        }
        return attrs;
    }

    /**
     * @return the trimmed attribute value, null if it is missing or empty
     */
    private String attr(Element elem, String name)
    {
        // DOM getAttribute does not return null for a missing attribute, so after trimming,
        // missing and all-blank values both become null here.
        String val = elem.getAttribute(name).trim();
        return (val.length() == 0) ? null : val;
    }

    /**
     * Like attr(), but a missing or blank value throws an error naming the attribute, the element
     * and the file.
     */
    private String requiredAttr(Element elem, String name) throws XmlParserException
    {
        String val = attr(elem, name);
        if (val == null)
        {
            throw new XmlParserException(s_hMsgBundle.getMessage("1352", true,
                new String[] {name, elem.getNodeName(), m_xmlFile.getPath()}));
        }
        return val;
    }

    /**
     * Parses a trimmed whole number as a long. Any other text, including a decimal such as "1.5",
     * throws an error naming the value, the attribute and the element. Callers that only validate
     * ignore the result.
     */
    private long parseInteger(Element elem, String attrName, String val) throws XmlParserException
    {
        try
        {
            return Long.parseLong(val.trim());
        }
        catch (NumberFormatException nfe)
        {
            throw new XmlParserException(s_msgBundle.getMessage("1095", true,
                new String[] {val, attrName, elem.getNodeName()}), nfe);
        }
    }

    /**
     * Splits on commas, trims each item and drops blanks; for example, " a, ,b " gives [a, b], and
     * an all-blank string gives an empty list.
     */
    private List<String> splitList(String val)
    {
        List<String> items = new ArrayList<String>();
        for (String item : val.split(","))
        {
            if (item.trim().length() > 0)
            {
                items.add(item.trim());
            }
        }
        return items;
    }

    /**
     * Returned rather than thrown, so callers write "throw unknownElement(...)" in their branches;
     * the message names the element, its parent and the file.
     */
    private XmlParserException unknownElement(Element elem)
    {
        return new XmlParserException(s_hMsgBundle.getMessage("1353", true,
            new String[] {elem.getNodeName(), elem.getParentNode().getNodeName(), m_xmlFile.getPath()}));
    }

    /**
     * Returns the applicable children, which must all carry the given name. One applicable child
     * with another name aborts the parse, while children excluded by APPLIES_TO are never checked.
     */
    private List<Element> childElements(Element parent, String name) throws XmlParserException
    {
        List<Element> elems = new ArrayList<Element>();
        for (Element elem : childElements(parent))
        {
            if (!name.equals(elem.getNodeName()))
            {
                throw unknownElement(elem);
            }
            elems.add(elem);
        }
        return elems;
    }

    /**
     * @return the child elements applicable to the verification type parsed for
     */
    private List<Element> childElements(Element parent) throws XmlParserException
    {
        // Final so the anonymous visitor can append to it; the visitor ignores the three extra
        // arguments, which visitChildren always passes as null.
        final List<Element> elems = new ArrayList<Element>();
        visitChildren(parent, new NodeVisitorCB()
        {
            public void handle(Element elem, String conditionVar, String choiceVar,
                               String selection)
            {
                elems.add(elem);
            }
        });
        return elems;
    }

    /**
     * Visits element children in document order, skipping text, comments and every other node
     * kind.
     */
    private void visitChildren(Element parent, NodeVisitorCB visitor) throws XmlParserException
    {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }

            Element elem = (Element)child;
            String appliesTo = attr(elem, APPLIES_TO);
            // An element is skipped only when it has APPLIES_TO, a type is set, and the type's
            // name is not among the listed names. The match is exact after trimming, so case
            // matters.
            if (appliesTo != null && m_vType != null
                && !splitList(appliesTo).contains(m_vType.name()))
            {
                Trace.out("Element " + elem.getNodeName() + " does not apply to " + m_vType);
                continue;
            }
            // Elements without APPLIES_TO always pass.
            visitor.handle(elem, null, null, null);
        }
    }
}
