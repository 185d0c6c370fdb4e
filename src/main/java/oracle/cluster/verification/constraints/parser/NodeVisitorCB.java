package oracle.cluster.verification.constraints.parser;

import oracle.cluster.verification.constraints.XmlParserException;

import org.w3c.dom.Element;

/**
 * Callback invoked for each element visited while walking an XML tree.
 */
public interface NodeVisitorCB
{
    /**
     * @param elem         the element visited
     * @param conditionVar variable of the enclosing condition, if any
     * @param choiceVar    variable of the enclosing choice, if any
     * @param selection    value selected by the enclosing condition, if any
     */
    public void handle(Element elem, String conditionVar, String choiceVar,
                       String selection) throws XmlParserException;
}
