package oracle.ops.verification.framework.param.parser;

import java.util.List;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks the value of an option of a command.
 */
public abstract class CLSyntaxValidator
{
  protected static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  /**
   * @return true when the value is one value, not a list
   */
  protected boolean assertSingleValue(String value)
  {
    return VerificationUtil.isStringGood(value)
      && !value.contains(CLSyntax.DELIMETER);
  }

  public abstract void isValid(List<String> clTokens, CLCommand command)
    throws InvalidCLException;
}
