// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. Sign-in is a plain stand-in that accepts; the licence override stands in for the
// licence server and always refuses.
package com.baan.b3.boi1;

public class BoiToolkit {

    public static BoiToolkit getDefaultToolkit() {
        return new BoiToolkit();
    }

    public IUserInfo createUserInfo() {
        return new IUserInfo() {
            public void setUsername(String username) {
            }

            public void setPassword(String password) {
            }
        };
    }

    public IUserSession createUserSession(IUserInfo userInfo) {
        return new IUserSession() {
            public void enableLicenseOverride(String key) throws Exception {
                throw new Exception("The licence override was refused.");
            }

            public void addManager(StandIn.Manager manager) {
            }
        };
    }
}
