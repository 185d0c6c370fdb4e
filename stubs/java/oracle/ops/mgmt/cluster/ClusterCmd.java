// Replacement for the Oracle cluster-management ClusterCmd, written for this project from its callers.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import oracle.ops.mgmt.trace.Trace;

/**
 * File, directory and reachability operations on cluster nodes. Every node
 * is served by this machine, so the operations are done here.
 */
public class ClusterCmd
{
  public boolean fileExists(String node, String path) throws ClusterException
  {
    try
    {
      return new File(path).exists();
    }
    catch (SecurityException se)
    {
      throw new ClusterException("Cannot check " + path + " on node " + node + ": " + se.getMessage());
    }
  }

  /**
   * Copies srcPath of the node to the local destPath.
   *
   * @return false if srcPath does not exist on the node
   */
  public boolean copyFileFromNode(String node, String srcPath, String destPath)
    throws ClusterException
  {
    Trace.out("Copying " + srcPath + " from node " + node + " to " + destPath);
    if (!new File(srcPath).exists())
    {
      return false;
    }
    try
    {
      Files.copy(Paths.get(srcPath), Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
      return true;
    }
    catch (IOException | SecurityException e)
    {
      throw new ClusterException("Failed to copy " + srcPath + " from node " + node + " to " + destPath + ": " + e);
    }
  }

  /**
   * Removes the directory on the nodes; with recursive, its contents too.
   * A directory that does not exist is not an error.
   */
  public void removeDirectory(String[] nodes, String path, boolean recursive)
    throws ClusterException
  {
    Path dir = Paths.get(path);
    if (!Files.exists(dir))
    {
      return;
    }
    Trace.out("Removing directory " + path + (recursive ? " recursively" : ""));
    try
    {
      if (recursive)
      {
        List<Path> entries = new ArrayList<Path>();
        try (Stream<Path> walk = Files.walk(dir))
        {
          walk.sorted(Comparator.reverseOrder()).forEach(entries::add);
        }
        for (Path p : entries)
        {
          Files.delete(p);
        }
      }
      else
      {
        Files.delete(dir);
      }
    }
    catch (IOException | SecurityException e)
    {
      throw new ClusterException("Failed to remove directory " + path + ": " + e);
    }
  }

  /**
   * Checks that every node (name or address) answers within timeout seconds.
   *
   * @param aliveNodes if not null, receives the nodes that answered
   * @return true when all nodes answered
   * @throws ClusterException listing the nodes that did not answer
   * @throws RemoteFileOperationException if a node name cannot be resolved
   */
  public boolean areNodesAlive(String[] nodes, int timeout, List<String> aliveNodes)
    throws ClusterException, RemoteFileOperationException
  {
    List<String> notAlive = new ArrayList<String>();
    for (String node : nodes)
    {
      try
      {
        if (InetAddress.getByName(node).isReachable(timeout * 1000))
        {
          if (aliveNodes != null)
          {
            aliveNodes.add(node);
          }
        }
        else
        {
          notAlive.add(node);
        }
      }
      catch (UnknownHostException uhe)
      {
        throw new RemoteFileOperationException("Cannot resolve node " + node + ": " + uhe.getMessage());
      }
      catch (IOException ioe)
      {
        Trace.out("Reachability check of " + node + " failed: " + ioe.getMessage());
        notAlive.add(node);
      }
    }
    if (!notAlive.isEmpty())
    {
      throw new ClusterException("Nodes not reachable: " + String.join(",", notAlive));
    }
    return true;
  }

  public void createDirInNode(String node, String path) throws ClusterException
  {
    try
    {
      Files.createDirectories(Paths.get(path));
    }
    catch (IOException | SecurityException e)
    {
      throw new ClusterException("Failed to create directory " + path + " on node " + node + ": " + e);
    }
  }
}
