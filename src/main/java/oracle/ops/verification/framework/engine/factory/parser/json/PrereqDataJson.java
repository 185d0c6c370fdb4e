/*
 * Reads the reference values of a CVU profile JSON document into per-category maps and exposes
 * them through getters. load takes the root node and runs a parser, in a fixed order, for each of
 * the ten recognised top-level sections that is present. Each parser walks the section's elements,
 * checks the required fields, traces and skips bad entries, and stores accepted ones keyed by name
 * or location. Most categories hold small maps with upper-case field keys; shell limits hold
 * ShellLimitValue objects, ports hold a nested port-to-protocol map, and the properties section is
 * written into CVUVariables instead of a field. The maps are filled only by load, so the getters
 * return empty maps until it has run, and a second load adds to and overwrites entries without
 * clearing them.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.TaskShellLimits;
import oracle.ops.verification.framework.network.NetworkConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Class representing verification prerequisites data from a CVU profile JSON.
 */
public class PrereqDataJson implements VerificationJsonConstants {

    /**
     * Each map is declared as HashMap but built as LinkedHashMap, so iteration follows the order
     * entries appear in the JSON; a repeated key replaces the earlier value but keeps its original
     * position. Memory entries map a name to a map of NAME, VALUE, UNIT and SEVERITY strings.
     */
    private HashMap<String,Object>    m_memoryProperties  = new LinkedHashMap<String,Object>();
    /**
     * Keyed by location; each value is a raw HashMap that holds the location itself under VALUE
     * and the size string under SIZE.
     */
    private HashMap<String, HashMap>  m_spaceProperties   = new LinkedHashMap<String,HashMap>();
    private HashMap<String, Object>   m_kernelProperties  = new LinkedHashMap<String,Object>();
    /**
     * Keyed by limit name joined with the string form of HARD or SOFT; holds
     * TaskShellLimits.ShellLimitValue objects instead of field maps.
     */
    private HashMap<String, Object>   m_shellProperties   = new LinkedHashMap<String,Object>();
    private HashMap<String, Object>   m_packageProperties = new LinkedHashMap<String,Object>();
    private HashMap<String, Object>   m_userProperties    = new LinkedHashMap<String,Object>();
    private HashMap<String, Object>   m_groupProperties   = new LinkedHashMap<String,Object>();
    /**
     * Keyed by port entry name; each value maps a port number string to a map from protocol to
     * NetworkType.ALL.
     */
    private HashMap<String, Object>   m_portProperties    = new LinkedHashMap<String,Object>();
    /**
     * Keyed by check name, holding NAME and SEVERITY strings taken from the _CHECKS section.
     */
    private HashMap<String, Object>   m_checkList         = new LinkedHashMap<String,Object>();

    /**
     * Every section is optional, so a profile can carry any subset of them. A null root leaves all
     * maps untouched and sets no CVU variables.
     */
    public void load(JsonNode fileRootNode) {
        if (fileRootNode != null) {
            //parse memory checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_MEMORY_CHECKS")) {
                // hasKey is checked before path() is used, so each parser receives a real child
                // node. The parsers only iterate elements(), so a section given as an object has
                // its values walked, and a scalar section yields nothing.
                parseMemoryInfo(fileRootNode.path("_MEMORY_CHECKS"));
            }

            //parse space checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_SPACE_CHECKS")) {
                parseSpaceInfo(fileRootNode.path("_SPACE_CHECKS"));
            }

            //parse kernel param checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_KERNEL_PARAM_CHECKS")) {
                parseKernelParamInfo(fileRootNode.path("_KERNEL_PARAM_CHECKS"));
            }

            //parse shell limit checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_SHELL_LIMIT_CHECKS")) {
                parseShellLimitsInfo(fileRootNode.path("_SHELL_LIMIT_CHECKS"));
            }

            //parse package checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_PACKAGE_CHECKS")) {
                parsePackageInfo(fileRootNode.path("_PACKAGE_CHECKS"));
            }

            //parse user checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_USER_CHECKS")) {
                parseUserInfo(fileRootNode.path("_USER_CHECKS"));
            }


            //parse group checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_GROUP_CHECKS")) {
                parseGroupInfo(fileRootNode.path("_GROUP_CHECKS"));
            }

            //parse port checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_PORT_CHECKS")) {
                parsePortInfo(fileRootNode.path("_PORT_CHECKS"));
            }

            //parse checks section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_CHECKS")) {
                parseChecksInfo(fileRootNode.path("_CHECKS"));
            }

            //parse properties section
            if (VerificationJsonParserUtil.hasKey(fileRootNode, "_PROPERTIES")) {
                parsePropertiesInfo(fileRootNode.path("_PROPERTIES"));
            }
        }
    }

    /**
     * Accepts an entry only if name, value and unit are present, the value is numeric and the unit
     * is a known StorageUnit. Each rejection is traced and the loop moves on, so one bad entry
     * never stops the entries after it.
     */
    private void parseMemoryInfo(JsonNode memoryInfoNode) {
        if (memoryInfoNode != null) {
            Trace.out("Memory checks reference data from CVU profile JSON");
            Iterator<JsonNode> memoryInfoList = memoryInfoNode.elements();
            while (memoryInfoList.hasNext()) {
                JsonNode memInfo = memoryInfoList.next();
                // path().asText() gives empty text for a missing field and the text form of
                // numbers, so "value": 2 and "value": "2" both arrive as "2".
                String name = memInfo.path("name").asText();
                String value = memInfo.path("value").asText();
                String unit = memInfo.path("unit").asText();
                String severity = memInfo.path("severity").asText();
                // Name, value and unit are required; severity is not checked and is stored as
                // given, possibly empty.
                if (VerificationUtil.isStringGood(name) && VerificationUtil.isStringGood(value) && VerificationUtil.isStringGood(unit)) {
                    try {
                        // Parsed only to validate. The original string, not the number, is what
                        // gets stored: "8" and "1.5" pass, while "8GB" is traced and skipped.
                        Double.parseDouble(value);
                    } catch (NumberFormatException nfe) {
                        Trace.out("CVU profile invalid JSON entry in MEMORY CHECKS, name : " + name + ", value : " + value);
                        continue;
                    }
                    //check the size unit
                    if (!unit.equals(StorageUnit.BYTE.toString()) && !unit.equals(StorageUnit.KBYTE.toString()) && !unit.equals(StorageUnit.MBYTE.toString()) && !unit.equals(StorageUnit.GBYTE.toString()) && !unit.equals(StorageUnit.TBYTE.toString())) {
                        Trace.out("CVU profile invalid JSON entry in MEMORY CHECKS, name : " + name + ", unit : " + unit);
                        continue;
                    }
                    Trace.out("Name : " + name + " Value : " + value + " Unit : " + unit);

                    // Inner keys are the upper-cased field names, such as "NAME", and readers of
                    // getMemoryProperties must use them in that form.
                    HashMap<String, String> p = new HashMap<String, String>();
                    p.put("name".toUpperCase(), name);
                    p.put("value".toUpperCase(), value);
                    p.put("unit".toUpperCase(), unit);
                    p.put("severity".toUpperCase(), severity);

                    // A later entry with the same name replaces this one.
                    m_memoryProperties.put(name, p);
                } else {
                    Trace.out("CVU profile invalid JSON entry in MEMORY CHECKS, " + "name : " + name + ", value : " + value + " Unit :" + unit);
                }
            }
        }
    }

    private void parseSpaceInfo(JsonNode spaceInfoNode) {
        if (spaceInfoNode != null) {
            Trace.out("Space checks reference data from CVU profile JSON");
            Iterator<JsonNode> spaceInfoList = spaceInfoNode.elements();
            while (spaceInfoList.hasNext()) {
                JsonNode spaceInfo = spaceInfoList.next();
                String location = spaceInfo.path("location").asText();
                String size = spaceInfo.path("size").asText();
                String unit = spaceInfo.path("unit").asText();
                String severity = spaceInfo.path("severity").asText();
                // Location, size and unit are required, and the size gets the same double check as
                // memory values.
                if (VerificationUtil.isStringGood(location) && VerificationUtil.isStringGood(size) && VerificationUtil.isStringGood(unit)) {
                    try {
                        Double.parseDouble(size);
                    } catch (NumberFormatException nfe) {
                        Trace.out("CVU profile invalid JSON entry in SPACE CHECKS, location : " + location + ", size : " + size);
                        continue;
                    }
                    //check the size unit
                    if (!unit.equals(StorageUnit.BYTE.toString()) && !unit.equals(StorageUnit.KBYTE.toString()) && !unit.equals(StorageUnit.MBYTE.toString()) && !unit.equals(StorageUnit.GBYTE.toString()) && !unit.equals(StorageUnit.TBYTE.toString())) {
                        Trace.out("CVU profile invalid JSON entry in SPACE CHECKS, location : " + location + ", unit : " + unit);
                        continue;
                    }
                    Trace.out("Location : " + location + " Size : " + size + " Unit : " + unit);

                    HashMap<String, String> p = new HashMap<String, String>();
                    // The location goes under VALUE, not LOCATION, and the size under SIZE, so
                    // space entries have a different shape from memory entries.
                    p.put("value".toUpperCase(), location);
                    p.put("size".toUpperCase(), size);
                    p.put("unit".toUpperCase(), unit);
                    p.put("severity".toUpperCase(), severity);

                    // Keyed by location, so two entries for the same location keep only the later
                    // one.
                    m_spaceProperties.put(location, p);
                } else {
                    Trace.out("CVU profile invalid JSON entry in SPACE CHECKS, location: " + location + ", size: " + size + ", unit: " + unit);
                }
            }
        }
    }

    /**
     * Same flow as the memory parser, but without a unit and with a stricter whole-number check on
     * the value.
     */
    private void parseKernelParamInfo(JsonNode kernelInfoNode) {
        if (kernelInfoNode != null) {
            Trace.out("Kernel param checks reference data from CVU profile JSON");
            Iterator<JsonNode> kernelInfoList = kernelInfoNode.elements();
            while (kernelInfoList.hasNext()) {
                JsonNode kerParamInfo = kernelInfoList.next();
                String name = kerParamInfo.path("name").asText();
                String value = kerParamInfo.path("value").asText();
                String severity = kerParamInfo.path("severity").asText();

                // Only name and value are required; severity is stored as raw text.
                if (VerificationUtil.isStringGood(name) && VerificationUtil.isStringGood(value)) {
                    try {
                        // Kernel values must be whole numbers in long range: "4096" passes, but
                        // "4096.5" or "0x1000" are traced and skipped.
                        Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        Trace.out("CVU profile invalid JSON entry in KERNEL CHECKS, name : " + name + ", value : " + value);
                        continue;
                    }

                    Trace.out("Name : " + name + " Value : " + value);

                    HashMap<String, String> p = new HashMap<String, String>();
                    p.put("name".toUpperCase(), name);
                    p.put("value".toUpperCase(), value);
                    p.put("severity".toUpperCase(), severity);

                    m_kernelProperties.put(name, p);
                } else {
                    Trace.out("CVU profile invalid JSON entry in KERNEL CHECKS, " + "name : " + name + ", value : " + value);
                }
            }
        }
    }

    /**
     * Turns each shell-limit entry into a ShellLimitValue keyed by both the limit name and the
     * limit type.
     */
    private void parseShellLimitsInfo(JsonNode shellInfoNode) {
        if (shellInfoNode != null) {
            Trace.out("Shell limit checks reference data from CVU profile JSON");
            Iterator<JsonNode> shellInfoList = shellInfoNode.elements();
            while (shellInfoList.hasNext()) {
                JsonNode shellLimitInfo = shellInfoList.next();
                String name = shellLimitInfo.path("name").asText();
                String value = shellLimitInfo.path("value").asText();
                String limitType = shellLimitInfo.path("limitType").asText();
                String severity = shellLimitInfo.path("severity").asText();

                // Name, value and limitType must all be present before any parsing is tried.
                if (VerificationUtil.isStringGood(name) && VerificationUtil.isStringGood(value) && VerificationUtil.isStringGood(limitType)) {
                    long limit = 0;
                    try {
                        // Unlike the other sections, the parsed number is kept and stored in the
                        // ShellLimitValue; "65536" becomes 65536L.
                        limit = Long.parseLong(value);
                    } catch (NumberFormatException nfe) {
                        Trace.out("CVU profile invalid JSON entry in SHELL CHECKS, name : " + name + ", value : " + value);
                        continue;
                    }
                    ShellLimitType slType = null;
                    // limitType is trimmed and compared ignoring case, so " hard " selects HARD;
                    // any text other than hard or soft skips the entry.
                    if (limitType.trim().equalsIgnoreCase(ShellLimitType.HARD.toString())) {
                        slType = ShellLimitType.HARD;
                    } else if (limitType.trim().equalsIgnoreCase(ShellLimitType.SOFT.toString())) {
                        slType = ShellLimitType.SOFT;
                    } else {
                        Trace.out("CVU profile invalid JSON entry in SHELL CHECKS, name : " + name + ", limitType : " + limitType);
                        continue;
                    }

                    Trace.out("Name : " + name + " Value : " + value + "Limit type" + limitType);

                    // Severity text is turned into a SeverityType here, while the other sections
                    // keep it as a raw string.
                    SeverityType severityType = VerificationUtil.getSeverityType(severity);

                    TaskShellLimits.ShellLimitValue slValue = new TaskShellLimits.ShellLimitValue(limit, severityType);

                    // slType is set on every path that reaches this point, because the other
                    // branch continues the loop.
                    if (slType != null) {
                        // Joining name and type lets the hard and soft limits of one resource, for
                        // example two entries named nofile, sit side by side instead of
                        // overwriting each other.
                        m_shellProperties.put(name + slType.toString(), slValue);
                    }
                } else {
                    Trace.out("CVU profile invalid JSON entry in SHELL CHECKS, " + "name:" + name + "," + "value:" + value + ", limitType:" + limitType);
                }
            }
        }
    }

    private void parsePackageInfo(JsonNode pkgInfoNode) {
        if (pkgInfoNode != null) {
            Trace.out("Package checks reference data from CVU profile JSON");
            Iterator<JsonNode> pkgInfoList = pkgInfoNode.elements();
            while (pkgInfoList.hasNext()) {
                JsonNode pkgInfo = pkgInfoList.next();
                String name = pkgInfo.path("name").asText();
                String value = pkgInfo.path("value").asText();
                String arch = pkgInfo.path("architecture").asText();
                String severity = pkgInfo.path("severity").asText();
                // Only name and value are required, and value gets no format check; architecture
                // and severity may be missing and are then stored as empty text.
                if (VerificationUtil.isStringGood(name) && VerificationUtil.isStringGood(value)) {
                    Trace.out("Name : " + name + " Value : " + value + " Arch : " + arch);


                    // Keyed by package name only, so two entries with the same name but different
                    // architectures keep only the later one.
                    HashMap<String, Object> p = new HashMap<String, Object>();
                    p.put("name".toUpperCase(), name);
                    p.put("value".toUpperCase(), value);
                    p.put("architecture".toUpperCase(), arch);
                    p.put("severity".toUpperCase(), severity);

                    m_packageProperties.put(name, p);
                } else {
                    Trace.out("CVU profile invalid JSON entry in PACKAGE CHECKS, " + "name:" + name + "," + "value:" + value + ", architecture:" + arch);
                }
            }
        }
    }

    private void parseUserInfo(JsonNode userInfoNode) {
        if (userInfoNode != null) {
            Trace.out("User checks reference data from CVU profile JSON");
            Iterator<JsonNode> userInfoList = userInfoNode.elements();
            while (userInfoList.hasNext()) {
                JsonNode userInfo = userInfoList.next();
                String name = userInfo.path("name").asText();
                String severity = userInfo.path("severity").asText();

                // Only the name is required, and it is stored under USER_VALUE rather than NAME.
                if (VerificationUtil.isStringGood(name)) {
                    Trace.out("Name : " + name);

                    HashMap<String, String> p = new HashMap<String, String>();
                    p.put("user_value".toUpperCase(), name);
                    p.put("severity".toUpperCase(), severity);

                    m_userProperties.put(name, p);
                } else {
                    Trace.out("CVU profile invalid JSON entry in USER CHECKS, name : " + name);
                }
            }
        }
    }

    private void parseGroupInfo(JsonNode groupInfoNode) {
        if (groupInfoNode != null) {
            Trace.out("Group checks reference data from CVU profile JSON");
            Iterator<JsonNode> groupInfoList = groupInfoNode.elements();
            while (groupInfoList.hasNext()) {
                JsonNode groupInfo = groupInfoList.next();
                String name = groupInfo.path("name").asText();
                String severity = groupInfo.path("severity").asText();

                // Same rule as users: the name is required and is stored under GROUP_VALUE rather
                // than NAME.
                if (VerificationUtil.isStringGood(name)) {
                    Trace.out("Name : " + name);

                    HashMap<String, String> p = new HashMap<String, String>();
                    p.put("group_value".toUpperCase(), name);
                    p.put("severity".toUpperCase(), severity);

                    m_groupProperties.put(name, p);
                } else {
                    Trace.out("CVU profile invalid JSON entry in GROUP CHECKS, name : " + name);
                }
            }
        }
    }

    /**
     * Requires a name and a port number; the protocol is optional and defaults to TCP.
     */
    private void parsePortInfo(JsonNode portInfoNode) {
        if (portInfoNode != null) {
            Iterator<JsonNode> portInfoList = portInfoNode.elements();
            while (portInfoList.hasNext()) {
                Trace.out("Port checks reference data from CVU profile JSON");
                JsonNode portInfo = portInfoList.next();
                String name = portInfo.path("name").asText();
                String portNumber = portInfo.path("value").asText();
                String protocol = portInfo.path("protocol").asText();


                if (VerificationUtil.isStringGood(name) && VerificationUtil.isStringGood(portNumber)) {
                    try {
                        // Only checks that the text parses as an int: "1521" passes and "15a1" is
                        // skipped. The string, not the int, becomes the map key.
                        Integer.parseInt(portNumber);
                    } catch (NumberFormatException nfe) {
                        Trace.out("CVU profile invalid JSON entry in PORT CHECKS, name : " + name + ", port : " + portNumber);
                        continue;
                    }

                    NetworkConstants.NetworkProtocol proto = null;
                    // The protocol is matched after trimming and ignoring case, so "udp " becomes
                    // UDP. Missing, empty or any other text falls back to TCP instead of rejecting
                    // the entry.
                    if (protocol != null && (protocol.trim().equalsIgnoreCase("UDP") || protocol.trim().equalsIgnoreCase("TCP"))) {
                        proto = NetworkConstants.NetworkProtocol.valueOf(protocol.trim().toUpperCase());
                    } else {
                        // default protocol as TCP
                        proto = NetworkConstants.NetworkProtocol.TCP;
                    }

                    Trace.out("PORT: Name : " + name + " Port : " + portNumber + " Protocol : " + protocol);
                    // Each entry builds a new structure with one port and one protocol. For
                    // example, name "listener", value "1521" and protocol "udp" give {listener:
                    // {"1521": {UDP: ALL}}}. A later entry with the same name replaces it whole,
                    // so one name cannot collect several ports.
                    HashMap<String, HashMap<NetworkConstants.NetworkProtocol, NetworkConstants.NetworkType>> portProtoListMap = new HashMap<String, HashMap<NetworkConstants.NetworkProtocol, NetworkConstants.NetworkType>>();
                    HashMap<NetworkConstants.NetworkProtocol, NetworkConstants.NetworkType> protoMap = new HashMap<NetworkConstants.NetworkProtocol, NetworkConstants.NetworkType>();
                    protoMap.put(proto, NetworkConstants.NetworkType.ALL);
                    portProtoListMap.put(portNumber, protoMap);
                    m_portProperties.put(name, portProtoListMap);
                } else {
                    Trace.out("CVU profile invalid JSON entry in PORT CHECKS, name : " + name + " Port : " + portNumber + " Protocol : " + protocol);
                }
            }
        }
    }

    private void parseChecksInfo(JsonNode checksInfoNode) {
        if (checksInfoNode != null) {
            Trace.out("Checks reference data from CVU profile JSON");
            Iterator<JsonNode> checksInfoList = checksInfoNode.elements();
            while (checksInfoList.hasNext()) {
                JsonNode checkInfo = checksInfoList.next();
                String taskName = checkInfo.path("name").asText();
                String severity = checkInfo.path("severity").asText();

                // Only the task name is required; severity is kept as raw text.
                if (VerificationUtil.isStringGood(taskName)) {
                    Trace.out("Task Name : " + taskName);

                    HashMap<String, String> p = new HashMap<>();
                    p.put("name".toUpperCase(), taskName);
                    p.put("severity".toUpperCase(), severity);
                    // A repeated task name replaces the earlier severity.
                    m_checkList.put(taskName, p);
                } else {
                    Trace.out("CVU profile: No task name provided in CHECKS");
                }
            }
        }
    }

    /**
     * Unlike the other parsers, this one keeps nothing in this object: each accepted name and
     * value pair is written straight into CVUVariables while load runs.
     */
    private void parsePropertiesInfo(JsonNode propertiesInfoNode) {
        if (propertiesInfoNode != null) {
            Trace.out("Properties reference data from CVU profile JSON");
            Iterator<JsonNode> propertiesInfoList = propertiesInfoNode.elements();
            while (propertiesInfoList.hasNext()) {
                JsonNode propertyInfo = propertiesInfoList.next();
                String name = propertyInfo.path("name").asText();
                String value = propertyInfo.path("value").asText();

                // Traced before validation, so rejected properties also show up in the trace.
                Trace.out("Property key/name " + name + ", value : " + value);
                if (VerificationUtil.isStringGood(name) && VerificationUtil.isStringGood(value)) {
                    Trace.out("Setting CVU Variable " + name + " with value " + value);
                    // Both name and value must pass isStringGood, otherwise the pair is skipped
                    // with a generic trace message that does not name it.
                    CVUVariables.setValue(name, value);
                } else {
                    Trace.out("CVU profile: No property name or value added in the profile");
                }
            }
        }
    }

    /**
     * Returns the live internal map, so changes made by a caller alter this object's data. Values
     * are maps keyed NAME, VALUE, UNIT and SEVERITY.
     */
    public HashMap<String, Object> getMemoryProperties() {
        return m_memoryProperties;
    }

    /**
     * Values are raw maps holding VALUE (the location), SIZE, UNIT and SEVERITY.
     */
    public HashMap<String, HashMap> getSpaceProperties() {
        return m_spaceProperties;
    }

    /**
     * Values are maps keyed NAME, VALUE and SEVERITY, where VALUE is a string already checked to
     * parse as a long.
     */
    public HashMap<String, Object> getKernelProperties() {
        return m_kernelProperties;
    }

    /**
     * Keys are a limit name joined with HARD or SOFT; values are ShellLimitValue objects.
     */
    public HashMap<String, Object> getShellProperties() {
        return m_shellProperties;
    }

    /**
     * Values are maps keyed NAME, VALUE, ARCHITECTURE and SEVERITY, one per package name.
     */
    public HashMap<String, Object> getPackageProperties() {
        return m_packageProperties;
    }

    /**
     * Values hold USER_VALUE and SEVERITY.
     */
    public HashMap<String, Object> getUserProperties() {
        return m_userProperties;
    }

    /**
     * Values hold GROUP_VALUE and SEVERITY.
     */
    public HashMap<String, Object> getGroupProperties() {
        return m_groupProperties;
    }

    /**
     * Values are port-number to protocol-to-type maps, built as in parsePortInfo.
     */
    public HashMap<String, Object> getPortProperties() {
        return m_portProperties;
    }

    /**
     * Keyed by task name in profile order, with each value holding NAME and SEVERITY.
     */
    public HashMap<String, Object> getCheckList() {
        return m_checkList;
    }
}
