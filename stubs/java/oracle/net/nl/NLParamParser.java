// Replacement for the Oracle Net parameter-file parser (oracle.net.nl), written for this project from its callers.
package oracle.net.nl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a parameter file in the sqlnet.ora style:
 * <pre>
 * # comment
 * NAMES.DIRECTORY_PATH = (TNSNAMES, EZCONNECT)
 * SQLNET.AUTHENTICATION_SERVICES= (BEQ,
 *                                  TCPS)
 * SQLNET.EXPIRE_TIME = 10
 * </pre>
 * A parameter is "name = value". The value runs to the end of the line, or
 * further while a '(' is open. '#' starts a comment up to the end of the line. Names
 * are looked up without regard to case; a later parameter replaces an
 * earlier one of the same name.
 */
public class NLParamParser
{
  private Map<String, NVPair> m_params = new LinkedHashMap<String, NVPair>();

  private List<String> m_names = new ArrayList<String>();

  /**
   * Reads the parameter file.
   *
   * @param fileName the file to read
   * @throws IOException if the file cannot be read
   * @throws NLException if the file is not a valid parameter file
   */
  public NLParamParser(String fileName) throws IOException, NLException
  {
    StringBuilder text = new StringBuilder();
    BufferedReader reader = new BufferedReader(new FileReader(fileName));
    try
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        int hash = line.indexOf('#');
        if (hash >= 0)
        {
          line = line.substring(0, hash);
        }
        text.append(line).append('\n');
      }
    }
    finally
    {
      reader.close();
    }
    parse(text.toString(), fileName);
  }

  private void parse(String text, String fileName) throws NLException
  {
    int pos = 0;
    int len = text.length();
    while (true)
    {
      while (pos < len && Character.isWhitespace(text.charAt(pos)))
      {
        pos++;
      }
      if (pos >= len)
      {
        break;
      }
      int eq = text.indexOf('=', pos);
      int eol = text.indexOf('\n', pos);
      if (eq < 0 || (eol >= 0 && eol < eq))
      {
        throw new NLException("Syntax error in " + fileName + ": '"
            + text.substring(pos, eol >= 0 ? eol : len).trim() + "' is not of the form name = value");
      }
      String name = text.substring(pos, eq).trim();
      if (name.length() == 0 || !name.matches("[A-Za-z0-9_.\\-]+"))
      {
        throw new NLException("Syntax error in " + fileName + ": invalid parameter name '" + name + "'");
      }
      pos = eq + 1;
      while (pos < len && (text.charAt(pos) == ' ' || text.charAt(pos) == '\t'))
      {
        pos++;
      }
      // a value in parentheses may start on the next line
      int next = pos;
      while (next < len && Character.isWhitespace(text.charAt(next)))
      {
        next++;
      }
      if (next < len && text.charAt(next) == '(')
      {
        pos = next;
      }
      // the value runs to the end of the line, or further while a '(' is open
      int start = pos;
      int depth = 0;
      for (; pos < len; pos++)
      {
        char c = text.charAt(pos);
        if (c == '(')
        {
          depth++;
        }
        else if (c == ')')
        {
          depth--;
        }
        else if (c == '\n' && depth == 0)
        {
          break;
        }
        if (depth < 0)
        {
          break;
        }
      }
      if (depth != 0)
      {
        throw new NLException("Syntax error in " + fileName + ": unbalanced parentheses in the value of " + name);
      }
      String value = text.substring(start, pos).trim();
      String key = name.toLowerCase();
      if (!m_params.containsKey(key))
      {
        m_names.add(name);
      }
      m_params.put(key, new NVPair(value));
    }
  }

  /**
   * @return the names of all parameters, in the order of the file
   */
  public String[] getNLPAllNames()
  {
    return m_names.toArray(new String[m_names.size()]);
  }

  /**
   * @return the parameter of the given name, or null if there is none
   */
  public NVPair getNLPListElement(String name)
  {
    return m_params.get(name.toLowerCase());
  }
}
