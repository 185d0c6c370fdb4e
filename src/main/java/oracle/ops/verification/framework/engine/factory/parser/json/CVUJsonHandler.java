/*
 * Static helpers that move verification data between Java objects and JSON using Jackson. Several
 * methods pretty-print an object to a string or a file; others read JSON files into operation,
 * reference or prerequisite objects; one builds a verification target from a list of tasks. Every
 * Jackson or I/O failure is traced and rethrown wrapped in a VerificationException. The
 * prerequisite profile data is the only shared state: it is parsed once and cached in static
 * fields for all later callers.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.CVUProfileData;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.report.jsonreport.JsonReportToolException;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CVUJsonHandler
    implements VerificationJsonConstants
{
  /**
   * Set only after every profile path in a call has been processed without an exception; once it
   * is true, jsonToPrereqData skips parsing entirely.
   */
  private static boolean m_cvuProfileParsed = false;
  /**
   * Cached result handed to every jsonToPrereqData caller; it is null until that method first
   * runs.
   */
  private static PrereqDataJson m_prereqDataJson = null;
    
  /**
   * Creates or truncates the file at outputFile before writing. An unwritable path surfaces as an
   * IOException, which is rethrown wrapped in a VerificationException.
   */
  public static void createJSON (String outputFile, ResultSet resultSet) throws VerificationException
  {
    File jsonResult = null;
    JsonFactory jsonFactory = new JsonFactory();
    JsonGenerator jsonGenerator = null;
    try
    {
        jsonResult = new File(outputFile);
        jsonGenerator = jsonFactory.createGenerator(jsonResult, JsonEncoding.UTF8);
        // Writes only empty {} braces json
        jsonGenerator.writeStartObject();
        jsonGenerator.writeEndObject();
        // Closing flushes the buffered braces to disk; without it the file could be left empty.
        jsonGenerator.close();
    }
    catch (IOException ioe)
    {
        Trace.out("Caught IOException " + ioe.getMessage());
        throw new VerificationException(ioe);
    }
  }
  
  /**
   * Pretty-prints the result set using a fresh ObjectMapper on each call, so no serializer
   * configuration is shared between calls.
   */
  public static String resultSetToJSON(VerificationResultSetJson resultSet) throws VerificationException {
    ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
    String json;
    try {
        json = ow.writeValueAsString(resultSet);
    } catch (JsonProcessingException jpe) {
        Trace.out("Caught JsonProcessingException " + jpe.getMessage());
        throw new VerificationException(jpe);
    }
    return json;
  }
  
  public static String verificationOperationToJSONString (VerificationOperationJson vop) throws VerificationException
  {
      ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
      String json;
      try
      {
          json = ow.writeValueAsString(vop);
      }
      catch (JsonProcessingException jpe)
      {
          Trace.out("Caught JsonProcessingException " + jpe.getMessage());
          throw new VerificationException(jpe);
      }
      return json;
  }
  public static String cvuProfileToJSONString (CVUProfileData cvuProfile) throws VerificationException
  {
      ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
      String json;
      try
      {
          json = ow.writeValueAsString(cvuProfile);
      }
      catch (JsonProcessingException jpe)
      {
          Trace.out("Caught JsonProcessingException " + jpe.getMessage());
          throw new VerificationException(jpe);
      }
      return json;
  }

  /*
   * Convenience method to return the CVUOperationJson in string format
   */
  public static String cvuOperationToJSONString (CVUOperationJson cvuOperationJson) throws VerificationException
  {
      ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
      String json;
      try
      {
          json = ow.writeValueAsString(cvuOperationJson);
      }
      catch (JsonProcessingException jpe)
      {
          Trace.out("Caught JsonProcessingException " + jpe.getMessage());
          throw new VerificationException(jpe);
      }
      return json;
  }
  
  /*
   * Convenience method to write the CVUOperationJson to file
   */
  public static void cvuOperationToJSONFile (File jsonFile, CVUOperationJson cvuOperationJson) throws VerificationException
  {
      // writeValue creates or overwrites jsonFile. Both write and serialization failures arrive as
      // IOException, because JsonProcessingException is a subclass of it.
      ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
      try
      {
          ow.writeValue(jsonFile, cvuOperationJson);
          Trace.out("Saved CVU operation to json file " + jsonFile.getPath());
      }
      catch (IOException ie)
      {
          Trace.out("Caught " + ie.getMessage());
          throw new VerificationException(ie);
      }
  }  

  /**
   * Builds a target identified by targetID. Cluster, database and home are copied only when
   * VerificationUtil.isStringGood accepts them, so a rejected value leaves that field of the
   * target untouched.
   */
  public static VerificationTargetJson prepareVerificationTargetJson(String targetID, Collection<Task> taskList, String clusterName,
                                                                     String dbName, String home) throws JsonReportToolException
  {
    VerificationTargetJson vTarget = new VerificationTargetJson(targetID);
    if (VerificationUtil.isStringGood(clusterName))
    {
      vTarget.setClusterName(clusterName);
    }
    if (VerificationUtil.isStringGood(dbName))
    {
      vTarget.setDatabaseName(dbName);
    }
    if (VerificationUtil.isStringGood(home))
    {
      vTarget.setHomeLocation(home);
    }
    
    // Flattens the task list by one level: a task with subtasks is replaced by its subtasks, and
    // other tasks are kept. For taskList [A with subtasks a1, a2; B], allTasks becomes [a1, a2,
    // B], and the target gets three checks in that order. Subtasks of subtasks are not expanded,
    // and each subtask must be a Task or the cast throws ClassCastException.
    List<Task> allTasks = new ArrayList<Task>(taskList.size());
    List<VerificationTask> subTasks;
    for (Task task : taskList)
    {
      if (task.hasSubtasks())
      {
        try
        {
          subTasks = task.getSubtasks();
          for (VerificationTask subTask : subTasks)
          {
            allTasks.add((Task)subTask);
          }
        }
        catch (SubtasksUnavailableException e)
        {
          // a task whose subtasks are unavailable is skipped
        }
      }
      else
      {
        allTasks.add(task);
      }
    }

    for (Task task : allTasks)
    {
      vTarget.addCheck(task);
    }
    return vTarget;
  }
  
  /*
   * Convenience method to return the VerificationOperationJson object from JSON file
   */
  public static VerificationOperationJson jsonToVerificationOperation(String operationResultJsonFile) 
                                    throws VerificationException
  {
     // Unlike the two-file overload, this mapper keeps Jackson's default strict parsing.
     ObjectMapper mapper = new ObjectMapper();
     JsonNode fileRootNode, opDetails, opChecks;
     VerificationOperationJson vOjson = null;
     try
     {
       byte[] jsonData = Files.readAllBytes(Paths.get(operationResultJsonFile));
       fileRootNode = mapper.readTree(jsonData);
       // path returns a missing node instead of null when a key is absent, so the constructor
       // always receives non-null nodes, even for a file that lacks these keys.
       opDetails = fileRootNode.path("detailedOperationSummary");
       opChecks = fileRootNode.path("checks");
       vOjson = new VerificationOperationJson(opDetails, opChecks);
     }
     catch (JsonProcessingException jpe)
     {
        Trace.out("Caught JsonProcessingException " + jpe.getMessage());
        throw new VerificationException(jpe);
     }
     catch (IOException ioe)
     {
        Trace.out("Caught IOException " + ioe.getMessage());
        throw new VerificationException(ioe);
     }
     return vOjson;
  }

  /**
   * A null or empty map yields null rather than the string {}, so callers must handle a null
   * result.
   */
  public static String mapToJsonString(HashMap<String, String> map) throws VerificationException {
    ObjectMapper mapper = new ObjectMapper();
    try {  
      if (map == null || map.isEmpty()) {
        return null;
      }
      return mapper.writeValueAsString(map);
    }
    catch (JsonProcessingException jpe)
    {
      Trace.out("Caught JsonProcessingException " + jpe.getMessage());
      throw new VerificationException(jpe);
    }  
  }
    
  /*
   * Convenience method to return the VerificationOperationJson object from the results and recommendations JSON files
   */
  public static VerificationOperationJson jsonToVerificationOperation(String operationResultJsonFile,
                                                                     String recommendationsJsonFile)
                                                                     throws VerificationException
  {
     ObjectMapper mapper = new ObjectMapper();
     JsonNode resultsRootNode, recoRootNode;
     byte[] jsonData, recoData;
     VerificationOperationJson vOjson = null;
     // Lets the parser accept raw control characters, such as tabs or newlines, inside string
     // values, which strict JSON forbids.
     mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
     try
     {
       jsonData = Files.readAllBytes(Paths.get(operationResultJsonFile));
       resultsRootNode = mapper.readTree(jsonData);
       recoData = Files.readAllBytes(Paths.get(recommendationsJsonFile));
       recoRootNode = mapper.readTree(recoData);
       // The recommendations tree is merged into the results tree, keyed by exachkID on Exadata
       // systems and orachkID otherwise. The constructor then reads resultsRootNode in whatever
       // state merge leaves it.
       VerificationJsonParserUtil.merge(resultsRootNode, recoRootNode, VerificationUtil.isExadataSystem() ? "exachkID" : "orachkID");
       // Unlike the single-file overload, this passes the whole root node rather than its
       // detailedOperationSummary and checks children.
       vOjson = new VerificationOperationJson(resultsRootNode);
     }
     catch (JsonProcessingException jpe)
     {
        Trace.out("Caught JsonProcessingException " + jpe.getMessage());
        throw new VerificationException(jpe);
     }
     catch (IOException ioe)
     {
        Trace.out("Caught IOException " + ioe.getMessage());
        throw new VerificationException(ioe);
     }
     return vOjson;
  }

  /*
   * Convenience method to return the ReferenceDataJson object from JSON file
   */
  public static ReferenceDataJson jsonToReferenceData(String extRefJsonFile) throws VerificationException
  {
     ObjectMapper mapper = new ObjectMapper();
     JsonNode fileRootNode, extRefs;
     ReferenceDataJson rdjson = null;
     try
     {
       byte[] jsonData = Files.readAllBytes(Paths.get(extRefJsonFile));
       fileRootNode = mapper.readTree(jsonData);
       // An absent externalReferences key gives a missing node, not null.
       extRefs = fileRootNode.path("externalReferences");
       rdjson = new ReferenceDataJson(extRefs);
     }
     catch (JsonProcessingException jpe)
     {
        Trace.out("Caught JsonProcessingException " + jpe.getMessage());
        throw new VerificationException(jpe);
     }
     catch (IOException ioe)
     {
        Trace.out("Caught IOException " + ioe.getMessage());
        throw new VerificationException(ioe);
     }
     return rdjson;
  }  

  /*
   * Convenience method to return the PrereqDataJson object from JSON file
   */
  public static PrereqDataJson jsonToPrereqData(String[] cvJsonProfiles) throws VerificationException
  {
    // After the first successful call, the cvJsonProfiles argument is ignored and the cached
    // object is returned, even if different paths are passed.
    if (!m_cvuProfileParsed)
    {
      ObjectMapper mapper = new ObjectMapper();
      JsonNode fileRootNode;
      File file;
      try
      {
        // Each uncached call creates a fresh object. If a call fails midway, a partly loaded
        // object stays in the cache with the flag still false, and the next call starts over.
        m_prereqDataJson = new PrereqDataJson();
        // Every existing profile is loaded into the same PrereqDataJson, in array order; missing
        // paths are only traced. An empty array still sets the flag and caches an empty object.
        for (String cvProfilePath : cvJsonProfiles)
        {
          file = new File(cvProfilePath);
          if (file.exists())
          {
            Trace.out("Loading data from the Profile " + cvProfilePath);
            byte[] jsonData = Files.readAllBytes(Paths.get(cvProfilePath));
            fileRootNode = mapper.readTree(jsonData);
            m_prereqDataJson.load(fileRootNode);
          }
          else
          {
            Trace.out("Profile file " +cvProfilePath+ " does not exist");
          }
        }
        m_cvuProfileParsed = true;
      }
      catch (JsonProcessingException jpe)
      {
        Trace.out("Caught JsonProcessingException " + jpe.getMessage());
        throw new VerificationException(jpe);
      }
      catch (IOException ioe)
      {
        Trace.out("Caught IOException " + ioe.getMessage());
        throw new VerificationException(ioe);
      }
    }
    return m_prereqDataJson;
  }
}
