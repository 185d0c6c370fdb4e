/*
 * Converts JSON check output into verification engine objects in two stages: the parse methods
 * read fields from Jackson JsonNode trees into the *Json holder types, and the JsonToX methods
 * turn those holders into ResultSet, Result and CollectionElement objects. Every field read goes
 * through path(). An absent key therefore yields Jackson's missing node and falls back to a
 * default such as empty text, 0, false or a fixed enum constant, instead of throwing.
 * parseVerificationResult and the two-argument parseSeverityType read orachk field names, or
 * exachk ones on Exadata systems. merge copies recommendation details between two JSON collections
 * in place.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Holds only static methods and no state; implementing VerificationJsonConstants puts those
 * constant names in scope.
 */
public class VerificationJsonParserUtil implements VerificationJsonConstants
{

  /**
   * Utility method to convert JSON representation of resultSet to
   * CVU ResultSet
   *
   * @param vResSetJson
   * @return
   */
  public static ResultSet resultSetJsonToResultSet(VerificationResultSetJson vResSetJson)
  {
    ResultSet resultSet = new ResultSet();

    for (VerificationError err : vResSetJson.getErrors()) {
      // The cast requires every error in the JSON set to be an ErrorDescription; any other
      // VerificationError implementation throws ClassCastException here.
      resultSet.addErrorDescription((ErrorDescription) err);
    }

    for (VerificationResultJson nodeResJson : vResSetJson.getNodeResults()) {
      Result nodeRes = resultJsonToResult(nodeResJson);
      if (nodeRes != null) {
        // Null conversions are skipped, and each result is added under its own node name.
        resultSet.addResult(nodeRes.getNode(), nodeRes);
      }
    }

    // settle() runs once, only after every error and node result has been added.
    resultSet.settle();

    return resultSet;
  }

  /**
   * Utility method to convert JSON representation of VerificationResult to
   * CVU Result
   *
   * @param vResJson
   * @return
   */
  public static Result resultJsonToResult(VerificationResultJson vResJson)
  {
    // A null input gives a null Result, which resultSetJsonToResultSet skips.
    Result result = null;
    if (vResJson != null) {
      result = new Result(vResJson.getNode());
      result.setActualValue(vResJson.getActualValue());
      result.setExpectedValue(vResJson.getExpectedValue());
      result.setStatus(vResJson.getNodeResultStatus());
      result.addErrorDescription(vResJson.getErrors());
      Collection<CollectionElementJson> collection = vResJson.getCollection();
      if (collection != null) {
        // Each element is converted together with its nested children by
        // collectionJsonToCollection; null conversions are dropped.
        for (CollectionElementJson cej : collection) {
          CollectionElement ce = collectionJsonToCollection(cej);
          if (ce != null) {
            result.addCollectionElement(ce);
          }
        }
      }
    }
    return result;
  }

  /**
   * Utility method to convert JSON representation of CollectionElement to
   * CVU CollectionElement.
   *
   * @param cej
   * @return
   */
  public static CollectionElement collectionJsonToCollection(CollectionElementJson cej)
  {
    CollectionElement ce = null;
    if (cej != null) {
      // The fifth constructor argument is always null here; name, node, value, expected value,
      // description and status all come from the JSON holder.
      ce = new CollectionElement(cej.getName(),
          cej.getNode(), cej.getValue(),
          cej.getExpectedValue(), null,
          cej.getDescription(), cej.getStatus());
      List<VerificationError> errorList = cej.getErrors();
      if (errorList != null) {
        for (VerificationError err : errorList) {
          ce.addErrorDescription(err);
        }
      }
      List<CollectionElementJson> childCollList = cej.getCollection();
      if (childCollList != null) {
        // The recursion builds the tree depth-first, so each child is complete with its own
        // children before it is attached; nesting depth sets the recursion depth.
        for (CollectionElementJson chCollElemJ : childCollList) {
          CollectionElement childColl = collectionJsonToCollection(chCollElemJ);
          if (childColl != null) {
            ce.addChild(childColl);
          }
        }
      }
    }
    return ce;
  }

  /**
   * Utility method to check key in JSON object
   * @param jsonObj
   * @param keyName
   * @return
   */
  public static boolean hasKey(JsonNode jsonObj, String keyName)
  {
    // path() never returns null. An absent key gives a missing node, so this returns false, while
    // a key holding JSON null is still reported as present.
    JsonNode keyNode = jsonObj.path(keyName);
    return keyNode != null && !keyNode.isMissingNode();
  }

  /**
   * Utility method to read string value from object
   *
   * @param jsonObj
   * @param keyName
   * @return
   */
  public static String parseStringValue(JsonNode jsonObj, String keyName)
  {
    // For an absent key, asText() on the missing node gives empty text; a JSON null value gives
    // the text "null", and numbers or booleans give their text form.
    String value = jsonObj.path(keyName).asText();
    if (value == null) {
      value = "";
    }
    return value;
  }

  /**
   * Utility method to read int value from object
   *
   * @param jsonObj
   * @param keyName
   * @return
   */
  public static int parseIntegerValue(JsonNode jsonObj, String keyName)
  {
    // asInt() falls back to 0 for a missing key or a non-numeric value, and it parses numeric
    // text, so "42" gives 42.
    return jsonObj.path(keyName).asInt();
  }

  /**
   * Utility method to read Long value from object
   *
   * @param jsonObj
   * @param keyName
   * @return
   */
  public static Long parseLongValue(JsonNode jsonObj, String keyName)
  {
    // Same defaults as parseIntegerValue, widened to long and boxed, so the result is never null.
    return jsonObj.path(keyName).asLong();
  }

  /**
   * Utility method to read boolean value from object
   *
   * @param jsonObj
   * @param keyName
   * @return
   */
  public static boolean parseBooleanValue(JsonNode jsonObj, String keyName)
  {
    // A missing key gives false; the text "true" also reads as true.
    return jsonObj.path(keyName).asBoolean();
  }

  /**
   * Parse list of strings from JSON array
   *
   * @param jsonObj
   * @return
   */
  public static List<String> parseListOfStrings(JsonNode jsonObj)
  {
    // A null argument gives an empty list, and a non-array node gives a one-element list of its
    // text. For example, ["a","b"] gives [a, b] and "a" gives [a].
    List<String> listOfValues = new ArrayList<String>();
    if (jsonObj != null) {

      if (jsonObj.isArray()) {
        for (JsonNode node : jsonObj) {
          listOfValues.add(node.asText());
        }
      }
      else {
        listOfValues.add(jsonObj.asText());
      }

    }
    return listOfValues;
  }

  /**
   * The "severity" text must equal a SeverityType constant name exactly, because valueOf is
   * case-sensitive. Otherwise IGNORABLE is returned, after a trace line when the text was
   * non-empty but unmatched.
   */
  public static SeverityType parseSeverityType(JsonNode jsonObj)
  {
    String sevStr = jsonObj.path("severity").asText();
    SeverityType severity = SeverityType.IGNORABLE;
    if (VerificationUtil.isStringGood(sevStr)) {
      try {
        severity = SeverityType.valueOf(sevStr);
      }
      catch (IllegalArgumentException ie) {
        Trace.out("Caught IllegalArgumentException while parsing severity value " + sevStr);
        severity = SeverityType.IGNORABLE;
      }

    }
    return severity;
  }

  /**
   * When isOrachk is false this is the one-argument form. Otherwise the alert type is mapped:
   * CRITICAL to CRITICAL, INFO to INFORMATION, and FAIL, WARNING or anything else to IGNORABLE.
   */
  public static SeverityType parseSeverityType(JsonNode jsonObj, boolean isOrachk)
  {
    if (!isOrachk){
      return parseSeverityType(jsonObj);
    }
    SeverityType severity = SeverityType.IGNORABLE;
    String sevStr = jsonObj.path("orachkAlertType").asText();

    // On Exadata the exachk value replaces the orachk one even when it is empty, which then yields
    // IGNORABLE.
    if (VerificationUtil.isExadataSystem()) {
      sevStr = jsonObj.path("exachkAlertType").asText();
    }

    if (VerificationUtil.isStringGood(sevStr)) {
      switch (sevStr) {
      case "CRITICAL":
        severity = SeverityType.CRITICAL;
        break;
      case "INFO":
        severity = SeverityType.INFORMATION;
        break;
      case "FAIL":
      case "WARNING":
      default:
        break;
      }

    }

    return severity;
  }

  /**
   * Get OverAll status from JSON object
   *
   * @param jsonObj
   * @return
   */
  public static OverallStatus parseOverallStatus(JsonNode jsonObj)
  {
    // Empty or unmatched "overallStatus" text gives UNKNOWN; matching is by exact constant name.
    String overAllStatusStr = jsonObj.path("overallStatus").asText();
    OverallStatus overAllStatus = OverallStatus.UNKNOWN;
    if (VerificationUtil.isStringGood(overAllStatusStr)) {
      try {
        overAllStatus = OverallStatus.valueOf(overAllStatusStr);
      }
      catch (IllegalArgumentException ie) {
        Trace.out("Caught IllegalArgumentException while parsing OverallStatus value " + overAllStatusStr);
        overAllStatus = OverallStatus.UNKNOWN;
      }

    }
    return overAllStatus;
  }

  /**
   * Get Result Key type from JSON object
   *
   * @param jsonObj
   * @return
   */
  public static ResultKeyType parseResultKeyType(JsonNode jsonObj)
  {
    String resultKeyTypeStr = jsonObj.path("keyType").asText();
    return parseNodeResultKeyTypeStr(resultKeyTypeStr);
  }

  /**
   * Reads "nodeResultStatus", while parseStatus below reads "status"; both map the text through
   * parseNodeResultStatusStr.
   */
  public static NodeResultStatus parseNodeResultStatus(JsonNode jsonObj)
  {
    String nodeResStatusStr = jsonObj.path("nodeResultStatus").asText();
    return parseNodeResultStatusStr(nodeResStatusStr);
  }

  public static NodeResultStatus parseStatus(JsonNode jsonObj)
  {
    String nodeResStatusStr = jsonObj.path("status").asText();
    return parseNodeResultStatusStr(nodeResStatusStr);
  }

  public static NodeResultStatus parseNodeResultStatusStr(String resultStatStr)
  {
    // UNDEFINED is returned for text that isStringGood rejects or that names no constant; a
    // rejected value that isStringGood accepted is traced first.
    NodeResultStatus status = NodeResultStatus.UNDEFINED;
    if (VerificationUtil.isStringGood(resultStatStr)) {
      try {
        status = NodeResultStatus.valueOf(resultStatStr);
      }
      catch (IllegalArgumentException ie) {
        Trace.out("Caught IllegalArgumentException while parsing NodeResultStatus value " + resultStatStr);
        status = NodeResultStatus.UNDEFINED;
      }
    }
    return status;
  }

  public static ResultKeyType parseNodeResultKeyTypeStr(String resultKeyTypeStr)
  {
    // Falls back to NODE in the same way for rejected or unmatched key type text.
    ResultKeyType type = ResultKeyType.NODE;
    if (VerificationUtil.isStringGood(resultKeyTypeStr)) {
      try {
        type = ResultKeyType.valueOf(resultKeyTypeStr);
      }
      catch (IllegalArgumentException ie) {
        Trace.out("Caught IllegalArgumentException while parsing NodeResultStatus value " + resultKeyTypeStr);
        type = ResultKeyType.NODE;
      }
    }
    return type;
  }

  /**
   * Parse Collection Element from JSONObject
   *
   * @param jsonObj
   * @return
   */
  public static Collection<CollectionElementJson> parseCollection(JsonNode jsonObj)
  {
    List<CollectionElementJson> collectionList = new ArrayList<CollectionElementJson>();
    // An absent key gives a missing node whose elements() iterator is empty, so the list is then
    // empty. For an array, each item becomes one CollectionElementJson; for an object, each field
    // value does.
    JsonNode collection = jsonObj.path("collection");

    if (collection != null) {
      Iterator<JsonNode> collElems = collection.elements();
      while (collElems.hasNext()) {
        JsonNode collNode = collElems.next();
        collectionList.add(new CollectionElementJson(collNode));
      }
    }
    return collectionList;
  }

  /**
   * Parse Errors from JSONObject
   *
   * @param jsonObj
   * @return
   */
  public static Collection<VerificationError> parseErrors(JsonNode jsonObj)
  {
    List<VerificationError> errorList = new ArrayList<VerificationError>();
    // Each entry becomes an ErrorDescription built from its message, cause and action text. Absent
    // warning or information flags read as false, and absent text fields as empty text.
    JsonNode errors = jsonObj.path("errors");

    if (errors != null) {
      Iterator<JsonNode> vErrList = errors.elements();

      while (vErrList.hasNext()) {
        JsonNode vErr = vErrList.next();
        String errMsg = vErr.path("errorMessage").asText();
        String cause = vErr.path("cause").asText();
        String action = vErr.path("action").asText();
        boolean warn = vErr.path("warning").asBoolean();
        boolean info = vErr.path("information").asBoolean();
        ErrorDescription error = new ErrorDescription(errMsg, cause, action);
        error.setWarning(warn);
        error.setInformation(info);
        errorList.add(error);
      }
    }
    return errorList;
  }

  /**
   * Parse sub checks from JSON object
   *
   * @param jsonObj
   * @return
   */
  public static Collection<VerificationCheckJson> parseSubChecks(JsonNode jsonObj)
  {
    List<VerificationCheckJson> subCheckList = new ArrayList<VerificationCheckJson>();
    // As in parseCollection, an absent subChecks key gives an empty list rather than null.
    JsonNode subChecks = jsonObj.path("subChecks");

    if (subChecks != null) {
      Iterator<JsonNode> subChkList = subChecks.elements();
      while (subChkList.hasNext()) {
        JsonNode subChk = subChkList.next();
        subCheckList.add(new VerificationCheckJson(subChk));
      }
    }
    return subCheckList;
  }

  /**
   * Parse created checks from JSON object
   *
   * @param jsonObj
   * @return
   */
  public static Collection<VerificationCheckJson> parseCreatedChecks(JsonNode jsonObj)
  {
    List<VerificationCheckJson> createdCheckList = new ArrayList<VerificationCheckJson>();
    // An absent createdChecks key likewise gives an empty list.
    JsonNode createdChecks = jsonObj.path("createdChecks");

    if (createdChecks != null) {
      Iterator<JsonNode> createdChkList = createdChecks.elements();
      while (createdChkList.hasNext()) {
        JsonNode createdChk = createdChkList.next();
        createdCheckList.add(new VerificationCheckJson(createdChk));
      }
    }
    return createdCheckList;
  }

  /**
   * Parse Node results from JSON object
   *
   * @param jsonObj
   * @return
   */
  public static HashMap<String, VerificationResultJson> parseNodeResults(JsonNode jsonObj)
  {
    // Entries are keyed by node name. Those whose name isStringGood rejects are dropped, and a
    // later entry with the same name replaces an earlier one. HashMap iteration order does not
    // follow the JSON order.
    HashMap<String, VerificationResultJson> nodeResultMap = new HashMap<String, VerificationResultJson>();
    JsonNode nodeResArr = jsonObj.path("nodeResults");

    if (nodeResArr != null) {
      Iterator<JsonNode> nodeResList = nodeResArr.elements();

      while (nodeResList.hasNext()) {
        JsonNode nodeResObj = nodeResList.next();
        VerificationResultJson nodeResJson = new VerificationResultJson(nodeResObj);
        if (VerificationUtil.isStringGood(nodeResJson.getNode())) {
          nodeResultMap.put(nodeResJson.getNode(), nodeResJson);
        }

      }
    }
    return nodeResultMap;
  }

  /**
   * Parse VerificationResultSetJson from JSONObject
   *
   * @param jsonObj
   * @return
   */
  public static VerificationResultSetJson parseResultSet(JsonNode jsonObj)
  {
    // path() does not return null, so an absent resultSet key still produces a holder that wraps
    // the missing node.
    JsonNode resultSet = jsonObj.path("resultSet");
    if (resultSet != null) {
      return new VerificationResultSetJson(resultSet);
    }
    return null;
  }

  /*
   * For Orachk specific rules, build Verification  Result(oracle.ops.verification.framework.engine.Result)
   * from "Verification result" node
   */
  public static Result parseVerificationResult(JsonNode jsonObj)
  {

    // orachk field names are read first, and on Exadata systems the exachk ones replace them;
    // InstanceName, DBName and NodeName are shared by both. parseStringValue never yields null, so
    // the string switch below gets non-null text.
    String targetType = parseStringValue(jsonObj, "orachkTargetType");
    String result = parseStringValue(jsonObj, "orachkStatus");
    String resultKey = null;
    String instanceName = parseStringValue(jsonObj, "InstanceName");
    String msg = parseStringValue(jsonObj, "orachkmessage");
    String expectedVal = parseStringValue(jsonObj, "orachkExpectedValue");
    String actualVal = parseStringValue(jsonObj, "orachkActualValue");

    if (VerificationUtil.isExadataSystem()) {
      targetType = parseStringValue(jsonObj, "exachkTargetType");
      result = parseStringValue(jsonObj, "exachkStatus");
      msg = parseStringValue(jsonObj, "exachkmessage");
      expectedVal = parseStringValue(jsonObj, "exachkExpectedValue");
      actualVal = parseStringValue(jsonObj, "exachkActualValue");

    }

    Result res = null;
    ResultKeyType resType = ResultKeyType.NODE;

    // determine  Key(string) and KeyType for result
    switch (targetType){
    // Example: DBName orcl with InstanceName orcl1 gives key orcl(orcl1) and type DB; without an
    // instance name the key is orcl. An empty DBName with an instance name gives (orcl1), which is
    // non-empty and so is kept.
    case "RDBMS":
    {
      // For RDBMS targets, key would be Database name, with instance name appended
      resultKey = parseStringValue(jsonObj, "DBName");
      resType = ResultKeyType.DB;
      if (VerificationUtil.isStringGood(instanceName)) {
        resultKey = resultKey + '(' + instanceName + ')';
        resType = ResultKeyType.DB;
      }
    }
    break;
    // Example: InstanceName +ASM1 gives key ASM(+ASM1) with type ASMINSTANCE; without an instance
    // name the key is ASM with type ASM.
    case "ASM":
    {
      // For ASM targets,  use ASM or ASM(instance name) as key
      resultKey = "ASM";
      resType = ResultKeyType.ASM;
      if (VerificationUtil.isStringGood(instanceName)) {
        resultKey = resultKey + '(' + instanceName + ')';
        resType = ResultKeyType.ASMINSTANCE;
      }
    }
    break;
    default:
      break;
    }

    // Other target types, and an RDBMS entry whose key came out empty, fall back to NodeName with
    // type NODE.
    if ( !VerificationUtil.isStringGood(resultKey)) { 
      resultKey = parseStringValue(jsonObj, "NodeName");
      resType = ResultKeyType.NODE;
    }

    // Unless both the status text and the key are non-empty, no Result is built and null is
    // returned.
    if (VerificationUtil.isStringGood(result) && VerificationUtil.isStringGood(resultKey)) {

      res = new Result(resultKey, resType);
      // PASS and any unrecognised status set status 1 with no error. CRITICAL and FAIL both set 3
      // and WARNING sets 4; each of these adds the message text as an ErrorDescription.
      switch (result) {
      case "PASS":
        res.setStatus(1);
        break;
      case "CRITICAL":
        res.setStatus(3);
        res.addErrorDescription(new ErrorDescription(msg));
        break;
      case "FAIL":
        res.setStatus(3);
        res.addErrorDescription(new ErrorDescription(msg));
        break;
      case "WARNING":
        res.setStatus(4);
        res.addErrorDescription(new ErrorDescription(msg));
        break;
      default:
        res.setStatus(1);
        break;
      }

      // add expected and actual vales if they are available
      if (VerificationUtil.isStringGood(expectedVal) && VerificationUtil.isStringGood(actualVal)) {
        // Values are recorded only as a pair, so one without the other is dropped.
        res.setHasResultValues(true);
        res.setExpectedValue(expectedVal);
        res.setActualValue(actualVal);
      }
    }
    return res;
  }

  /**
   * Merge "Recommendation" and "Links"  from source node.
   * Entries are matched on the value of the given key.
   * @param targetNode
   * @param srcNode
   * @param key
   */
  public static void merge(JsonNode targetNode, JsonNode srcNode, String key)
  {
    // Source entries are indexed first by the text of their key field; when two share a key, the
    // later one wins.
    Iterator<JsonNode> checksRes = targetNode.elements();
    Iterator<JsonNode> checksRec = srcNode.elements();
    HashMap<String, JsonNode> recMap = new HashMap<String, JsonNode>();
    while (checksRec.hasNext()) {
      JsonNode check = checksRec.next();
      recMap.put(parseStringValue(check, key), check);
    }

    while (checksRes.hasNext()) {
      JsonNode check = checksRes.next();
      JsonNode details = recMap.get(parseStringValue(check, key));
      // Target entries with no matching source entry are left unchanged. A matched entry must be
      // an ObjectNode for the cast, and its Recommendation and Links fields are overwritten with
      // the source text, which is empty when the source lacks them.
      if (details == null) {
        continue;
      }

      ((ObjectNode) check).put("Recommendation", parseStringValue(details, "Recommendation"));
      ((ObjectNode) check).put("Links", parseStringValue(details, "Links"));
    }
  }
}
