package oracle.cluster.verification;

/**
 * Parameters of a pre-requisite verification.
 */
public class ParamPreReq
{
}
