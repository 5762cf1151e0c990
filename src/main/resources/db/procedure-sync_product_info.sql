CREATE OR REPLACE PROCEDURE sync_product_info()
BEGIN
	UPDATE product p LEFT JOIN valuation_db v ON v.id = p.valuation_library_id SET p.dbtype = v.db_type;
	UPDATE instance i JOIN product p ON p.id = i.product_id SET i.guan_li_ren_id = p.guan_li_ren_id;
	UPDATE trustee_report t JOIN product p ON p.trade_code = t.fund_id SET t.fund_short_name = p.short_name;
END
$$
