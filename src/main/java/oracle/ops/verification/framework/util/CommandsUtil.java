package oracle.ops.verification.framework.util;

import java.io.File;

import oracle.ops.mgmt.trace.Trace;

/**
 * Utility file. Contains common file paths which are used by many tasks.
 */
public class CommandsUtil
{
    protected String m_awk = null;
    
    protected String m_grep = null;
    
    protected String m_nslookup = null;

    protected String m_cat = null;

    protected String m_df = null;

    protected String m_ping = null;

    protected String m_cp = null;

    protected String m_ls = null;
    
    protected String m_nsswitch = null;

    protected String m_groups = null;

    protected String m_sudo = null;
    
    protected String m_sudoLocal = null;

    protected String m_chkconfig = null;

    protected String m_systemctl = null;
    
    protected String m_ip = null;
    
    protected String m_lsof = null;

    protected String m_hostname = null;

    protected String m_uname = null;

    public CommandsUtil()
    {
        m_awk = "/bin/awk";
        m_grep = "/bin/grep";
        m_nslookup = "/usr/bin/nslookup";
        m_nsswitch = "/etc/nsswitch.conf";
        m_cat = "/bin/cat";
        m_df = "/bin/df";
        m_ping = "/bin/ping";
        m_cp = "/bin/cp";
        m_ls = "/bin/ls";
        m_groups = "/bin/groups";
        m_sudo = "/usr/bin/sudo";
        m_sudoLocal = "/usr/local/bin/sudo";
        m_hostname = "/bin/hostname";
        m_uname = "/bin/uname";
        
        Trace.out("Commands defined");
        
        if (VerificationUtil.isPlatformLinux())
        {
            m_chkconfig = "/sbin/chkconfig";
            m_systemctl = "/bin/systemctl";
            m_ip = "/sbin/ip";
            if("SUSE12".equals(VerificationUtil.getUniqueDistributionID()) ||
                "SUSE15".equals(VerificationUtil.getUniqueDistributionID()))
            {
                m_lsof = "/usr/bin/lsof";
            }
            else
            {
                m_lsof = "/usr/sbin/lsof";
            }
        }
        else if (VerificationUtil.isPlatformSolaris())
        {
            m_nslookup = "/usr/sbin/nslookup";
            m_lsof = "/usr/local/bin/lsof";
            m_hostname = "/usr/bin/hostname";
        }
        else if (VerificationUtil.isPlatformAix())
        {
            m_nsswitch = "/etc/netsvc.conf";
            m_lsof = "/usr/bin/lsof";
            m_hostname = "/usr/bin/hostname";
            m_uname = "/usr/bin/uname";
        } 
        else if (VerificationUtil.isPlatformHp()) {
            m_lsof = "/usr/local/bin/lsof";
        }
        else if (VerificationUtil.isPlatformWindows())
        {
        }
    }

    /**
     * Returns path to awk command.
     */
    public String getAwk()
    {
        Trace.out("Returning '" + m_awk + "'");
        return m_awk;
    }

    /**
     * Returns path to grep command.
     */
    public String getGrep()
    {
        Trace.out("Returning '" + m_grep + "'");
        return m_grep;
    }

    /**
     * Returns path to nslookup command.
     */
    public String getNslookup()
    {
        return m_nslookup;
    }

    /**
     * Returns path to nsswitch.conf file
     */
    public String getNsswitch()
    {
        return m_nsswitch;
    }

    /**
     * Returns path to cat command.
     */
    public String getCat()
    {
        return m_cat;
    }

    /**
     * Returns path to df command.
     */
    public String getDf()
    {
        return m_df;
    }

    /**
     * Returns path to ping command.
     */
    public String getPing()
    {
        return m_ping;
    }

    /**
     * Returns the path to cp command.
     */
    public String getCp()
    {
        return m_cp;
    }

    /**
     * Returns path to ls command.
     */
    public String getLs()
    {
        return m_ls;
    }

    /**
     * Returns path to groups command.
     */
    public String getGroups()
    {
        return m_groups;
    }

    /**
     * Returns path to sudo command.
     */
    public String getSudo()
    {
        File sudoLocation = new File(m_sudo);

        if (sudoLocation.exists())
        {
            return m_sudo;
        }
        
        return m_sudoLocal;
    }

    /**
     * Returns the path to chkconfig command
     */
    public String getChkConfig()
    {
        return m_chkconfig;
    }
    
    /**
     * Returns the path to ip command
     */
    public String getIp()
    {
        return m_ip;
    }
    
    /**
     * Returns the path to lsof command
     */
    public String getLsof()
    {
        return m_lsof;
    }
    
    /**
     * Returns the path to Hostname command
     */
    public String getHostnameCmd()
    {
        return m_hostname;
    }
    
    /**
     * Returns the path to Uname command
     */
    public String getUname()
    {
        return m_uname;
    }
    
    
    /**
     * Returns the path to Systemctl command
     */
    public String getSystemctlCmd()
    {
        return m_systemctl;
    }
}
