package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.data.Reference;
import oracle.ops.verification.framework.engine.factory.data.ReferenceType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Class representing external reference data read from JSON.
 */
public class ReferenceDataJson implements VerificationJsonConstants {

    private HashMap<String, List<Reference>> m_allReferencesMap = null;

    /**
     * Constructor, for JSON data.
     *
     * @param externRef JsonNode holding the external references
     */
    public ReferenceDataJson(JsonNode externRef) {
        m_allReferencesMap = new HashMap<String, List<Reference>>();
        parse(externRef);
    }

    /**
     * Returns all external references.
     *
     * @return HashMap of references
     */
    public HashMap<String, List<Reference>> getExternalReferences() {
        return m_allReferencesMap;
    }

    /**
     * Compare os specified in the reference element with current OS type to check if the reference is applicable or not.
     *
     * @param osConstraintStr Operating system list separated by comma. An OS prefixed with ! disqualifies
     *                        that OS from reference application.
     * @return true, if reference is applicable to current os type, otherwise false
     */
    private boolean isApplicableToCurrentOS(String osConstraintStr) {
        boolean isApplicable = false;

        if (VerificationUtil.isStringGood(osConstraintStr)) {
            List<String> cons = Arrays.asList(osConstraintStr.split(","));

            for (String con : cons) {
                //Remove surrounding blanks
                con = con.trim();

                boolean negation = con.startsWith("!");

                if (negation) {
                    //remove the ! from the string
                    con = con.substring(1);
                }

                con = con.toUpperCase();

                if (con.equals("ALL")) {
                    isApplicable = !negation;
                    break;
                }

                switch (con) {
                    case "UNIX":
                        if (VerificationUtil.isPlatformWindows()) {
                            isApplicable = negation;
                        } else {
                            isApplicable = !negation;
                        }
                        break;

                    case "WIN":
                    case "WINDOWS":
                        if (VerificationUtil.isPlatformWindows()) {
                            isApplicable = !negation;
                        } else {
                            isApplicable = negation;
                        }
                        break;

                    case "LINUX":
                    case "LNX":
                        if (VerificationUtil.isPlatformLinux()) {
                            isApplicable = !negation;
                        } else {
                            isApplicable = negation;
                        }
                        break;

                    case "SOLARIS":
                    case "SOL":
                        if (VerificationUtil.isPlatformSolaris()) {
                            isApplicable = !negation;
                        } else {
                            isApplicable = negation;
                        }
                        break;

                    case "AIX":
                        if (VerificationUtil.isPlatformAix()) {
                            isApplicable = !negation;
                        } else {
                            isApplicable = negation;
                        }
                        break;

                    case "HP-UX":
                    case "HP":
                        if (VerificationUtil.isPlatformHp()) {
                            isApplicable = !negation;
                        } else {
                            isApplicable = negation;
                        }
                        break;

                    default:
                        break;
                }
                if (isApplicable) {
                    break;
                }
            }
        }

        return isApplicable;
    }

    /**
     * Parses the identifiers of the given node into lists of references keyed by identifier.
     * References not applicable to the current OS, or without a note or link, are skipped.
     *
     * @param externRef JsonNode holding the identifiers and their references
     */
    private void parse(JsonNode externRef) {
        if (externRef != null) {
            Iterator<JsonNode> identifiers = externRef.elements();
            Iterator<String> fieldNames = externRef.fieldNames();

            while (identifiers.hasNext()) {
                if (!fieldNames.hasNext())
                    break;
                JsonNode identifier = identifiers.next();
                String id = fieldNames.next();
                if (!VerificationUtil.isStringGood(id) || id.equalsIgnoreCase("EXAMPLE")) {
                    Trace.out("Ignoring invalid, empty or example identifier.");
                    continue;
                }

                if (!m_allReferencesMap.containsKey(id)) {
                    List<Reference> refList = new ArrayList<Reference>();
                    m_allReferencesMap.put(id, refList);
                }

                if (identifier.isArray()) {
                    for (final JsonNode reference : identifier) {
                        String osApplicabilityStr = reference.path("os").asText();
                        if (VerificationUtil.isStringGood(osApplicabilityStr)) {
                            // if not applicable to current os continue with next one in the for loop
                            if (!isApplicableToCurrentOS(osApplicabilityStr)) {
                                continue;
                            }
                        }
                        String cons = reference.path("constraint").asText();
                        String kmNote = reference.path("mos_note").asText();
                        String link = reference.path("link").asText();
                        if (VerificationUtil.isStringGood(kmNote) || VerificationUtil.isStringGood(link)) {
                            if (VerificationUtil.isStringGood(kmNote)) {
                                m_allReferencesMap.get(id).add(new Reference(id, ReferenceType.KMNOTE, kmNote, cons));
                            } else {
                                m_allReferencesMap.get(id).add(new Reference(id, ReferenceType.LINK, link, cons));
                            }
                        }
                    }
                }
            }
        }
    }
}
