// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. BoiToolkit.createUserSession hands out the implementation.
package com.baan.b3.boi1;

public interface IUserSession {

    void enableLicenseOverride(String key) throws Exception;

    void addManager(StandIn.Manager manager);
}
