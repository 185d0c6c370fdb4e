/*
 * Turns a condition element from the task definition XML into a boolean for the given nodes. A
 * condition either names variables in its VAR attribute, whose values come from CVUVariables, or
 * holds a VAR_TASK child. That child is parsed into a Task against the root of the task definition
 * file and then run. When comparison attributes such as eq, ge or lt are present, manipulateRange
 * first builds a RangeOfValue from them, and each value is tested for membership in it. Without
 * comparison attributes, variable values are read as booleans and a task's outcome is its result
 * set's all-success flag. File, parse and range errors all surface as XmlParserException.
 */
package oracle.ops.verification.framework.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationAPIConstants;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.data.TaskFactoryConstants;
import oracle.ops.verification.framework.engine.factory.parser.TaskFactoryXmlParser;
import oracle.ops.verification.framework.engine.task.Task;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Util class with methods that can be used to evaluate the conditions
 * defined in the task definition xml.
 */
public class ConditionsUtil implements VerificationAPIConstants
{
    private static MessageBundle s_eMsgBundle =
                VerificationUtil.getMessageBundle("Prve");
    
    /**
     * Supplies message 13001, raised when the task definition root cannot be obtained.
     */
    private static MessageBundle s_gMsgBundle =
        VerificationUtil.getMessageBundle("Prvg");
    
    /**
     * Supplies messages 1113 and 1114, which report conflicting comparison attributes in
     * manipulateRange.
     */
    private static MessageBundle s_msgBundle =
        VerificationUtil.getMessageBundle("Prvf");

    /**
     * Evaluates a condition.
     * 
     * @param conditionElem
     *            ConditionElement from Task XML
     * @param nodeList
     *            String array containing list of nodes the task will be
     *            performed on.
     * @throws XmlParserException
     *             Thrown if there is an error evaluating the condition
     */
    public static boolean evaluateCondition(Element conditionElem,
                                            String[] nodeList)
        throws XmlParserException
    {
        // Stays false when the var task is not applicable or its perform fails, and when the
        // variable list ends up empty and no var task was built.
        boolean conditionEvaluationResult = false;

        RangeOfValue rangeValue = null;
        Task varTask = null;
        // Null when the attribute is absent; a non-null value selects variable mode, and null
        // falls back to looking for a VAR_TASK child.
        String mConditionVar = 
            getOptionalAttributeValue(conditionElem,TaskFactoryConstants.XMLAttributes.VAR);

        Element elem;

        if (mConditionVar == null)
        {
            // Only direct children named VAR_TASK are matched, and only the first of them is used.
            NodeList varTaskNL = 
                getChildrenByTagName(conditionElem,TaskFactoryConstants.XMLTags.VAR_TASK);

            if (varTaskNL.getLength() > 0)
            {
                try
                {
                    elem = (Element)varTaskNL.item(0);
                    // The placement task is parsed against this root element, so a missing root
                    // aborts evaluation with message 13001 rather than building a task.
                    Element rootElementTaskDef =
                        getRootElementTaskDefinition();
                    if (rootElementTaskDef == null)
                    {
                        VerificationUtil.getTaskDefinitionXmlURI();
                        String msg =
                            s_gMsgBundle.getMessage("13001",
                                                    true,
                                                    new String[]
                                                    { VerificationUtil.getTaskDefinitionXmlURI() });
                        throw new XmlParserException(msg);
                    }

                    // Builds the task for the condition's node list, using a fresh distribution ID
                    // from VerificationUtil.
                    varTask =
                        new TaskFactoryXmlParser().parsePlacementTask(elem,
                                                                      VerificationUtil.getUniqueDistributionID(),
                                                                      nodeList,
                                                                      rootElementTaskDef);                 
                }
                catch (XmlFilePathException e)
                {
                    // These checked exceptions are rethrown as XmlParserException carrying only
                    // the message, so callers handle a single exception type.
                    throw new XmlParserException(e.getMessage());
                }
                catch (ParserConfigurationException e)
                {
                    throw new XmlParserException(e.getMessage());
                }
                catch (SAXException e)
                {
                    throw new XmlParserException(e.getMessage());
                }
                catch (IOException e)
                {
                    throw new XmlParserException(e.getMessage());
                }
            }
            else
            {
                // Neither a VAR attribute nor a VAR_TASK child exists, so the condition counts as
                // false without reading comparison attributes.
                Trace.out("VAR or VAR_TASK not specified");
                return false;
            }
        }
        else
        {
            // In variable mode the comparison attributes sit on the condition element itself; in
            // task mode they are read from the VAR_TASK element.
            elem = conditionElem;
        }

        // Each of these is null when its attribute is absent, which is how manipulateRange tells
        // which comparisons were requested.
        String eq =
            getOptionalAttributeValue(elem, TaskFactoryConstants.XMLAttributes.EQ);
        String eqNoCase =
            getOptionalAttributeValue(elem,TaskFactoryConstants.XMLAttributes.EQ_NO_CASE);
        String ge =
            getOptionalAttributeValue(elem,
                                      TaskFactoryConstants.XMLAttributes.ATLEAST);
        String le =
            getOptionalAttributeValue(elem,TaskFactoryConstants.XMLAttributes.ATMOST);
        String gt =
            getOptionalAttributeValue(elem,
                                      TaskFactoryConstants.XMLAttributes.GREATER_THAN);
        String lt =
            getOptionalAttributeValue(elem,TaskFactoryConstants.XMLAttributes.LESS_THAN);
        String ne =
            getOptionalAttributeValue(elem,TaskFactoryConstants.XMLAttributes.NE);
        String re =
            getOptionalAttributeValue(elem, TaskFactoryConstants.XMLAttributes.RE);
        String type =
            getOptionalAttributeValue(elem, TaskFactoryConstants.XMLAttributes.TYPE);

        // A range is built only if at least one comparison attribute is present; otherwise
        // rangeValue stays null and the boolean interpretations below apply.
        if (eq != null || ge != null || le != null || gt != null ||
            lt != null || eqNoCase != null || ne != null || re != null)
        {
            // The TYPE attribute chooses how values are compared: as versions, as numbers, or as
            // strings.
            rangeValue = new RangeOfValue(getRangeType(type));

            manipulateRange(rangeValue, eq, eqNoCase, ge, le, gt, lt, ne, re,
                            false);
        }

        List<String> variableList = new ArrayList<String>();
        // OR is the default and applies to a single variable or to pipe-separated names.
        String operation = "OR";

        if (VerificationUtil.isStringGood(mConditionVar))
        {
            // A comma switches to AND. For example, "a,b|c" splits on commas only, into "a" and
            // "b|c", and the latter is then looked up as one name.
            if (mConditionVar.contains(","))
            {
                variableList.addAll(Arrays.asList(mConditionVar.split(",")));
                operation = "AND";
            }
            else
            {
                // The pipe is escaped because split takes a regular expression, and a bare "|"
                // there is an empty alternation.
                variableList.addAll(Arrays.asList(mConditionVar.split("\\|")));
            }
        }

        if (!variableList.isEmpty())
        {
            // The loop short-circuits: under AND it stops at the first false, under OR at the
            // first true, so the result is that of the last variable evaluated. For example, with
            // a=true and b=false, "a,b" gives false and "a|b" gives true after checking only a.
            Iterator iterator = variableList.iterator();

            while (iterator.hasNext())
            {
                String conditionVar = (String)iterator.next();
                String value = CVUVariables.getValue(conditionVar);
    
                if (rangeValue != null)
                {
                    try
                    {
                        // The variable's value is tested for membership in the range built from
                        // the comparison attributes.
                        conditionEvaluationResult = rangeValue.contains(value);
                    }
                    catch (InvalidRangeManipulationException e)
                    {
                        Trace.out("InvalidRangeManipulationException : " +
                                  e.getMessage());
                        throw new XmlParserException(e.getMessage());
                    }
    
                }
                else
                {
                    // Boolean.valueOf yields true only for the text "true" in any case; a null or
                    // any other value gives false.
                    conditionEvaluationResult =
                        Boolean.valueOf(value).booleanValue();
                }
    
                // The whole VAR attribute is traced here, not the single name just evaluated.
                Trace.out("Condition variable " + mConditionVar +
                                " evaluated to :" + conditionEvaluationResult);
                
                if (operation.equals("AND"))
                {
                    if (!conditionEvaluationResult)
                    {
                        break;
                    }
                }
                else
                {
                    if (conditionEvaluationResult)
                    {
                        break;
                    }
                }
            }
        }    
        else
        {
            Trace.out("Performing var task!!");
            if (varTask != null)
            {
                // The var task is set silent before it is checked and run.
                varTask.setSilent(true);
                boolean isTaskApplicable = false;
                try
                {
                    isTaskApplicable = varTask.isApplicable();
                }
                catch (VerificationException ve)
                {
                    Trace.out("Encountered exception while checking if the " +
                              "task is applicable. " + ve.getMessage());
                    throw new XmlParserException(ve.getMessage(), ve);
                }
    
                varTask.setBestPractice(false);
    
                // perform is called only if the task is applicable, and the condition stays false
                // when either step returns false.
                if (isTaskApplicable && varTask.perform())
                {
                    Trace.out("Var task returns true");
                    if (rangeValue != null)
                    {
                        // The result table maps node names to Result objects. Each node's actual
                        // value must fall within the range for the condition to hold; an empty
                        // table leaves the result true.
                        Hashtable ht = varTask.getResultSet().getResultTable();
                        Enumeration e = ht.keys();
                        boolean condRes = true;
    
                        try
                        {
                            while (e.hasMoreElements())
                            {
                                String node = (String)e.nextElement();
    
                                // Each node is expected to map to a single
                                // Result.
                                Result result = (Result)ht.get(node);
                                String actualVal = result.getActualValue();
                                Trace.out("Actual value from the system is : " +
                                          actualVal);
    
                                // The non-short-circuit &= keeps calling contains for later nodes
                                // after one fails, so a later exception can still abort
                                // evaluation.
                                condRes &= rangeValue.contains(actualVal);
                            }
                        }
                        catch (InvalidRangeManipulationException ex)
                        {
                            Trace.out("InvalidRangeManipulationException : " +
                                      ex.getMessage());
                            throw new XmlParserException(ex.getMessage(), ex);
    
                        }
                        catch (ResultValuesUnavailableException rue)
                        {
                            Trace.out("ResultValuesUnavailableException : " +
                                      rue.getMessage());
                            throw new XmlParserException(rue.getMessage(), rue);
                        }
    
                        conditionEvaluationResult = condRes;
                    }
                    else
                    {
                        // Without comparison attributes, the task's overall success decides the
                        // condition.
                        conditionEvaluationResult =
                            varTask.getResultSet().allSuccess();
                    }
    
                    Trace.out("VAR_TASK condition evaluated to " +
                                    conditionEvaluationResult);
                }
            }
        }

        return conditionEvaluationResult;
    }

    /**
     * Method to get optional XML attribute value
     * @param elem XMLElement
     * @param key Attribute name
     * @return the attribute value
     */
    private static String getOptionalAttributeValue(Element elem, String key)
    {
        // DOM getAttribute returns an empty string for an absent attribute, so hasAttribute is
        // checked first so that absence comes back as null.
        String attributeValue = null;

        if (elem.hasAttribute(key))
        {
            attributeValue = elem.getAttribute(key);
        }

        return attributeValue;
    }

    /**
     * Unlike Element.getElementsByTagName, which searches all descendants, this matches only
     * direct children by node name. It returns a NodeList view over a list that is filled before
     * the method returns.
     */
    private static NodeList getChildrenByTagName(Element elem, String tagName)
    {
        Trace.out("Method Entry. elem=%s, tagName=%s", new Object[]
            { elem.getTagName(), tagName });
        NodeList allChildren = elem.getChildNodes();

        final ArrayList _items = new ArrayList();

        NodeList immediateChildren = new NodeList()
        {
            public int getLength()
            {
                return _items.size();
            }

            public Node item(int paramInt)
            {

                return (Node)_items.get(paramInt);
            }
        };

        for (int i = 0; i < allChildren.getLength(); i++)
        {
            Node toddler = allChildren.item(i);
            // Text and comment nodes have names such as "#text" and "#comment", so they only match
            // if the tag name is given that way.
            if (toddler != null && toddler.getNodeName().equals(tagName))
            {
                _items.add(toddler);
                Trace.out("Adding the node " + toddler.getNodeName());
            }
        }

        return immediateChildren;
    }

    /**
     * Method to generate the RootElement from the task definition xml. The
     * children of this node represent each of the task definitions.
     *
     * @return an Element representing the root node
     * @throws XmlFilePathException
     * @throws XmlParserException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private static Element getRootElementTaskDefinition()
                throws XmlFilePathException, XmlParserException,
                       ParserConfigurationException, SAXException, IOException
    {
        // Reads the task definition file named by VerificationUtil and returns its root element,
        // or null when the parser returns none. Parser exceptions propagate to the caller.
        Element rootElementTaskDef = null;
        String xmlTaskDefFile = null;
        xmlTaskDefFile = VerificationUtil.getTaskDefinitionXmlURI();
        Trace.out("Task definiton XML file is " + xmlTaskDefFile);
        rootElementTaskDef =
            new TaskFactoryXmlParser().getRootElement(xmlTaskDefFile);

        if (rootElementTaskDef == null)
        {
            Trace
                .out("Either the definition xml or target xml not found or could not be parsed");
            return null;
        }

        return rootElementTaskDef;
    }

    /**
     * The match is case-insensitive; "NUMBER" maps to FLOAT, and null or any other text falls back
     * to STRING.
     */
    private static RangeType getRangeType(String type)
    {
        if ("VERSION".equalsIgnoreCase(type))
        {
            return RangeType.VERSION;
        }
        else if ("NUMBER".equalsIgnoreCase(type))
        {
            return RangeType.FLOAT;
        }
        else
        {
            return RangeType.STRING;
        }
    }

    /**
     * Adds the requested comparison to the range, calling include, or exclude when the flag is
     * set. Only one equality-style operator is applied, or else at most one lower bound together
     * with at most one upper bound.
     */
    private static void manipulateRange(RangeOfValue r, String eq,
                                        String eqNoCase, String ge,
                                        String le, String gt, String lt,
                                        String ne, String re,
                                        boolean exclude)
        throws XmlParserException
    {
        RangeOperator firstRangeOp = null, secondRangeOp = null;

        String firstRangeValue = null, secondRangeValue = null;

        // Equality-style attributes (eq, eqNoCase, ne, re) may not be mixed with bound attributes
        // (ge, le, gt, lt). For example, eq="1" with ge="2" falls to the else branch and raises
        // message 1113.
        if ((eq == null && eqNoCase == null && ne == null && re == null) ||
            (ge == null && le == null && gt == null && lt == null))
        {
            // The precedence is eq, then eqNoCase, then ne, then re; only the first non-null is
            // applied and the rest are silently ignored.
            firstRangeValue = eq;

            if (eq != null)
            {
                firstRangeOp = RangeOperator.EQ;
            }
            else
            {
                firstRangeValue = eqNoCase;

                if (eqNoCase != null)
                {
                    firstRangeOp = RangeOperator.EQ_NO_CASE;
                }
                else
                {
                    firstRangeValue = ne;

                    if (ne != null)
                    {
                        firstRangeOp = RangeOperator.NE;
                    }
                    else
                    {
                        firstRangeValue = re;

                        if (re != null)
                        {
                            firstRangeOp = RangeOperator.RE;
                        }
                    }
                }
            }

            // A null value here means only bound attributes were given, since the caller enters
            // this method only when at least one attribute is present.
            if (firstRangeValue != null)
            {
                try
                {
                    if (!exclude)
                        r.include(firstRangeOp, firstRangeValue);
                    else
                        r.exclude(firstRangeOp, firstRangeValue);
                    return;
                }
                catch (InvalidRangeManipulationException e)
                {
                    throw new XmlParserException(e.getMessage());
                }
            }
            else
            {
                // A lower bound may be inclusive or exclusive but not both, so ge together with gt
                // is rejected with message 1114; le with lt is rejected the same way.
                if (ge != null && gt != null)
                {
                    String[] msgParams = { RangeOperator.GE.toString(),
                                           RangeOperator.GT.toString() };
                    String msg =
                        s_msgBundle.getMessage("1114", false, msgParams);
                    Trace.out(msg);
                    throw new XmlParserException(msg);
                }

                if (le != null && lt != null)
                {
                    String[] msgParams = { RangeOperator.LE.toString(),
                                           RangeOperator.LT.toString() };
                    String msg =
                        s_msgBundle.getMessage("1114", false, msgParams);
                    Trace.out(msg);
                    throw new XmlParserException(msg);
                }

                // The lower bound fills the first slot. An upper bound takes the second slot when
                // a lower bound exists and the first slot otherwise. For example, ge="10" with
                // lt="20" becomes include(GE, "10", LT, "20"), while only le="5" becomes
                // include(LE, "5").
                if (ge != null)
                {
                    firstRangeOp = RangeOperator.GE;
                    firstRangeValue = ge;
                }
                else if (gt != null)
                {
                    firstRangeOp = RangeOperator.GT;
                    firstRangeValue = gt;
                }

                if (le != null)
                {
                    if (firstRangeOp != null)
                    {
                        secondRangeOp = RangeOperator.LE;
                        secondRangeValue = le;
                    }
                    else
                    {
                        firstRangeOp = RangeOperator.LE;
                        firstRangeValue = le;
                    }
                }
                else if (lt != null)
                {
                    if (firstRangeOp != null)
                    {
                        secondRangeOp = RangeOperator.LT;
                        secondRangeValue = lt;
                    }
                    else
                    {
                        firstRangeOp = RangeOperator.LT;
                        firstRangeValue = lt;
                    }
                }

                try
                {
                    if (!exclude)
                    {
                        if (secondRangeOp != null)
                        {
                            r.include(firstRangeOp, firstRangeValue,
                                      secondRangeOp, secondRangeValue);
                        }
                        else
                        {
                            r.include(firstRangeOp, firstRangeValue);
                        }
                    }
                    else
                    {
                        if (secondRangeOp != null)
                        {
                            r.exclude(firstRangeOp, firstRangeValue,
                                      secondRangeOp, secondRangeValue);
                        }
                        else
                        {
                            r.exclude(firstRangeOp, firstRangeValue);
                        }
                    }
                    return;
                }
                catch (InvalidRangeManipulationException e)
                {
                    throw new XmlParserException(e.getMessage());
                }
            }
        }
        else
        {
            // Reached when both equality-style and bound attributes are set.
            String msg = s_msgBundle.getMessage("1113", false);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }
    }
}
