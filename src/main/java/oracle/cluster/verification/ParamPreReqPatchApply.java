package oracle.cluster.verification;

/**
 * Parameters of the patch verification.
 */
public class ParamPreReqPatchApply extends ParamPreReq
{
}
