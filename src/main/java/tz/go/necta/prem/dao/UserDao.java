/*
 * Declares the user store's operations: insert, update, delete, three lookups, a count and a
 * password check.
 */
package tz.go.necta.prem.dao;

import tz.go.necta.prem.model.User;

public interface UserDao {
    long insert(User user);

    int update(User user);

    User getUser(int id);

    User getUser(String phone, String password);

    User getLoggedInUser();

    int getCount();

    void delete(User user);

    int authenticate(String password);
}
