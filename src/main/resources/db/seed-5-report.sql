-- The old-pension report templates: their ids are the report types and the menu names (OldPensionReportServiceImpl).
INSERT IGNORE INTO taxonomy_conf (id, name, import_doc_load, schema_doc, menu_period, product_type) VALUES ('tc-pension-quarterly', '养老金季报', 'http://taxonomy.example/fund/2024-01-01/fund-2024-01-01.xsd', 'http://www.example.com/fund', '2018-2410', '3010-0008');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y01-Y02', '6020-0005', 'Y01-Y02', 'tc-pension-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y03', '6020-0005', 'Y03', 'tc-pension-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y05-Y13', '6020-0005', 'Y05-Y13', 'tc-pension-quarterly');
INSERT IGNORE INTO template (id, type, name, taxonomy_conf_id) VALUES ('Y06-Y07', '6020-0005', 'Y06-Y07', 'tc-pension-quarterly');
