package oracle.ops.verification.framework.param.parser;

/**
 * A command of the command line whose tokens a validator checks.
 */
public class CLCommand
{
}
