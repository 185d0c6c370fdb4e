/*
 * Soft or hard shell limit; XmlParser reads one attribute for each constant.
 */
package oracle.cluster.verification;

public enum ShellLimitType
{
  SOFT, HARD
}
