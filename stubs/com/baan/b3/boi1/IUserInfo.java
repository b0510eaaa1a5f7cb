// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. BoiToolkit.createUserInfo hands out the implementation.
package com.baan.b3.boi1;

public interface IUserInfo {

    void setUsername(String username);

    void setPassword(String password);
}
