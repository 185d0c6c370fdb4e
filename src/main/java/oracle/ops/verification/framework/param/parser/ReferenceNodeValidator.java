package oracle.ops.verification.framework.param.parser;

import java.util.List;

import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This class is responsible for validating the reference node value.
 */

public class ReferenceNodeValidator extends CLSyntaxValidator {

    /**
     * Validates that reference node value is a single value and the reference
     * node value also do not match with any other node in the node list.
     */
    @Override
    public void isValid(List<String> clTokens, CLCommand command) throws InvalidCLException {
        String referenceNode = CVUVariables.getValue(CVUVariableConstants.REFERENCE_NODE);

        if (!(this.assertSingleValue(referenceNode))) {
            throw new InvalidCLException(s_msgBundle.getMessage("1013", true));
        } else {
            String nodeListStr = CVUVariables.getValue("NODE_LIST");
            if (VerificationUtil.isStringGood(nodeListStr)) {
                String nodelist[] = nodeListStr.split(CLSyntax.DELIMETER);
                for (int k = 0; k < nodelist.length; k++) {
                    if (referenceNode.equals(nodelist[k]))
                        throw new InvalidCLException(s_msgBundle.getMessage("2051", true));
                }
            }
        }
    }
}
