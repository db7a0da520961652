package app.db.dao;

import app.db.WhoamiDao;

/**
 * Reads the locally stored users (the whoami database) by their chat name.
 */
public class UserDao extends WhoamiDao {
}
