-- Security seed: the administrator role (User.ADMIN_ROLE_NAME), the admin user (password "admin",
-- stored as PasswordUtils.hash: SHA-256 hex) holding it, and the system-management pages only that
-- role may open. Join tables have no key, so their rows are inserted only when absent.
INSERT IGNORE INTO role (id, role_name, description) VALUES ('role-admin', '系统管理员', '系统管理员, 拥有全部系统管理权限');
INSERT IGNORE INTO user (id, user_name, password, real_name, user_status, login_failure_cnt) VALUES ('user-admin', 'admin', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '系统管理员', '1', 0);
INSERT IGNORE INTO user_role (user_id, role_id) SELECT 'user-admin', 'role-admin' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM user_role WHERE user_id = 'user-admin' AND role_id = 'role-admin');
INSERT IGNORE INTO privilege (id, privil_name, pattern, category) VALUES ('privil-role', '角色管理', '/*.role', '系统管理');
INSERT IGNORE INTO privilege (id, privil_name, pattern, category) VALUES ('privil-privilege', '权限管理', '/*.privilege', '系统管理');
INSERT IGNORE INTO privilege (id, privil_name, pattern, category) VALUES ('privil-org', '机构管理', '/*.org', '系统管理');
INSERT IGNORE INTO role_privilege (role_id, privilege_id) SELECT 'role-admin', id FROM privilege p WHERE id IN ('privil-role', 'privil-privilege', 'privil-org') AND NOT EXISTS (SELECT 1 FROM role_privilege r WHERE r.role_id = 'role-admin' AND r.privilege_id = p.id);
