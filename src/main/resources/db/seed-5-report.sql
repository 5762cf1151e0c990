-- The fund report templates that xbrl-cache/fund serves: a template's name is its menu file's name and
-- its taxonomy configuration's menu period picks the folder (quarterly, yearly, daily).
INSERT IGNORE INTO taxonomy_conf (id, name, import_doc_load, schema_doc, menu_period, product_type) VALUES ('tc-fund-quarterly', '基金季报', 'http://taxonomy.example/fund/2024-01-01/fund-2024-01-01.xsd', 'http://www.example.com/fund', '2018-2410', '3010-0001');
INSERT IGNORE INTO taxonomy_conf (id, name, import_doc_load, schema_doc, menu_period, product_type) VALUES ('tc-fund-yearly', '基金年报', 'http://taxonomy.example/fund/2024-01-01/fund-2024-01-01.xsd', 'http://www.example.com/fund', '2018-2430', '3010-0001');
INSERT IGNORE INTO taxonomy_conf (id, name, import_doc_load, schema_doc, menu_period, product_type) VALUES ('tc-fund-daily', '基金日报', 'http://taxonomy.example/fund/2024-01-01/fund-2024-01-01.xsd', 'http://www.example.com/fund', '2018-2440', '3010-0001');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('qtr_open', '6020-0000', 'qtr_open', 'tc-fund-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('year_open', '6020-0002', 'year_open', 'tc-fund-yearly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('day_open', '6020-0001', 'day_open', 'tc-fund-daily');
-- The old-pension report templates: their ids are the report types and the menu names (OldPensionReportServiceImpl).
INSERT IGNORE INTO taxonomy_conf (id, name, import_doc_load, schema_doc, menu_period, product_type) VALUES ('tc-pension-quarterly', '养老金季报', 'http://taxonomy.example/pension/2024-01-01/psn-2024-01-01.xsd', 'http://www.example.com/pension', '2018-2410', '3010-0008');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y01-Y02', '6020-0005', 'Y01-Y02', 'tc-pension-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y03', '6020-0005', 'Y03', 'tc-pension-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y05-Y13', '6020-0005', 'Y05-Y13', 'tc-pension-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y06-Y07', '6020-0005', 'Y06-Y07', 'tc-pension-quarterly');
