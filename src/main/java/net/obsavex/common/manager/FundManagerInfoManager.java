/*
 * Loads and stores fund manager records through the shared BaseManager, and works out which
 * manager a report belongs to. Report lookups take the manager either from the report itself or
 * from its product. hasSameFundManagerInfo builds on that lookup to check whether a batch of
 * reports shares one manager. The search methods build Hibernate criteria that the base class then
 * pages or lists.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FundManagerInfoManager extends BaseManager
{
	@Override
	public Class getModelClass()
	{
		return FundManagerInfo.class;
	}

	public void save(FundManagerInfo fmi)
	{
		super.save(fmi);
	}

	public void updateFundManagerInfo(FundManagerInfo fmi)
	{
		super.updateByParam(fmi);
	}

	public FundManagerInfo findById(String id)
	{
		return (FundManagerInfo) super.findById(id);
	}

	public Page findFundManagerInfoPageByExample(FundManagerInfo example,
			PageParam pageParam)
	{
		// example must be non-null. Each name filter is added only when that field is non-empty
		// and matches as a substring, so an empty example pages every record, ordered by Chinese
		// name.
		DetachedCriteria dc = super.getDetachedCriteria();

		// 如果输入了管理人中文
		if (StringUtils.isNotEmpty(example.getNameChina()))
		{
			dc.add(Restrictions.like("nameChina", example.getNameChina(),
					MatchMode.ANYWHERE));
		}

		// 如果输入了管理人英文
		if (StringUtils.isNotEmpty(example.getNameEnglish()))
		{
			dc.add(Restrictions.like("nameEnglish", example.getNameEnglish(),
					MatchMode.ANYWHERE));
		}

		dc.addOrder(Order.asc("nameChina"));
		return super.findPage(dc, pageParam);
	}

	public FundManagerInfo findItem()
	{
		// No filter or order is applied, so which row comes first depends on the database; null is
		// returned when there are no rows.
		List<FundManagerInfo> list = super.findList();
		if (list == null || list.size() == 0)
		{
			return null;
		} else
		{
			return list.get(0);
		}
	}

	public FundManagerInfo findFundManagerInfoByReport(Report report)
	{
		if (report == null)
		{
			throw new X27Exception("未找到报告");
		}
		// Interim and ZPBG reports carry the manager directly and may yield null. Every other
		// report goes through its product, which must exist or an X27Exception is thrown.
		if (report.isFundComplanyInterimReport()
				|| report.isZPBGReport())
		{
			FundManagerInfo fmi = report.getGuanLiRen();
			return fmi;
		} else
		{
			Product product = report.getProduct();
			if (product == null)
			{
				throw new X27Exception("未找到产品");
			}
			return product.getGuanLiRen();
		}
	}

	public FundManagerInfo hasSameFundManagerInfo(List<Report> reportList)
	{
		if (reportList == null || reportList.size() == 0)
		{
			return null;
		} else if (reportList.size() == 1)
		{
			return findFundManagerInfoByReport(reportList.get(0));
		} else
		{
			// 跟第一个进行比较得一样的就返回，不一样的就返回空
			FundManagerInfo fmi = null;
			FundManagerInfo fmiTemp;

			// Reports with no manager are skipped, and the first manager found becomes the
			// reference. Any later manager with a different idStr ends the loop with null:
			// managers A, none, A give A, while A, B give null. Exceptions from the lookup
			// propagate.
			for (Report rpt : reportList)
			{
				fmiTemp = findFundManagerInfoByReport(rpt);
				if (fmiTemp == null )
				{
					continue;
				}
				if(fmi==null)
				{
					fmi = fmiTemp;
					continue;
				}
				if (!fmiTemp.getIdStr().equals(fmi.getIdStr()))
				{
					fmi = null;
					break;
				}
			}
			return fmi;
		}
	}

	public List findListJJLSGG(String id)
	{
		String sql = "select * from instance where "
				+ "(period = '2002-2177' or period = '2002-2178') "
				+ "and product_id is null and guan_li_ren_id=?";

		SQLQuery sqlQuery = this.getSession()
				.createSQLQuery(sql);
		sqlQuery.setParameter(0, id);

		return sqlQuery.list();
	}
	
	/**
	 * 根据披露人编码查询
	 */
	public List findListByPilouManCode(String pilouManCode) {
		DetachedCriteria dc = super.getDetachedCriteria();

		// 如果输入了披露人编码
		if (StringUtils.isNotEmpty(pilouManCode)) {
			dc.add(Restrictions.eq("pilouManCode", pilouManCode));
		}
		return super.findList(dc);
	}
}
