/*
 * Searches and checks ValuationDb connection records through BaseManager. Both search methods
 * apply the same substring filters on the name and the five connection fields: one returns a page
 * and the other a full list. findByUniqueLib runs two uniqueness checks in sequence and reports
 * whether both passed.
 */
package net.obsavex.common.manager;

import java.util.LinkedList;
import java.util.List;

import net.obsavex.common.model.ValuationDb;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

public class ValuationLibraryManager extends BaseManager{

	/**
	 * 根据查询条件查询估值库
	 */
	public Page findValuationLibraryPageByExample(ValuationDb example,PageParam pageParam) {
			// The example must be non-null here, unlike in the list variant. isNotEmpty lets
			// whitespace-only values through, so a libname of two spaces becomes a substring
			// filter on two spaces.
			DetachedCriteria dc = super.getDetachedCriteria();
			if(StringUtils.isNotEmpty(example.getLibname())){
				dc.add(Restrictions.like("libname", example.getLibname(),MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotEmpty(example.getDbName())){
				dc.add(Restrictions.like("dbName", example.getDbName(),MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotEmpty(example.getDbIp())){
				dc.add(Restrictions.like("dbIp", example.getDbIp(),MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotEmpty(example.getDbType())){
				dc.add(Restrictions.like("dbType", example.getDbType(),MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotEmpty(example.getDbPort())){
				dc.add(Restrictions.like("dbPort", example.getDbPort(),MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotEmpty(example.getUsername())){
				dc.add(Restrictions.like("username", example.getUsername(),MatchMode.ANYWHERE));
			}
			return super.findPage(dc, pageParam);
	}
	
	/**
	 * 根据查询条件查询估值库
	 * @param  example
	 * @return list
	 */
	
	public List<ValuationDb>findValuationLibraryByExample(ValuationDb example){
		DetachedCriteria dc = super.getDetachedCriteria();
		// A null example leaves the criteria empty, so the whole table is returned.
		if(example!=null){
		if(StringUtils.isNotEmpty(example.getLibname())){
			dc.add(Restrictions.like("libname", example.getLibname(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getDbName())){
			dc.add(Restrictions.like("dbName", example.getDbName(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getDbIp())){
			dc.add(Restrictions.like("dbIp", example.getDbIp(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getDbType())){
			dc.add(Restrictions.like("dbType", example.getDbType(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getDbPort())){
			dc.add(Restrictions.like("dbPort", example.getDbPort(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getUsername())){
			dc.add(Restrictions.like("username", example.getUsername(),MatchMode.ANYWHERE));
		}
		}
		return super.findList(dc);
		
	}
	
	/**
	 * 根据对唯一对象进行过滤
	 * @param  valuationlib
	 * @return 连接信息和名称都唯一时为true
	 */
	public boolean findByUniqueLib(ValuationDb valuationlib){
		List<String> uniquePropertyNames = new LinkedList<String>(); 
		uniquePropertyNames.add("dbType"); 
		uniquePropertyNames.add("dbIp"); 
		uniquePropertyNames.add("dbPort");
		uniquePropertyNames.add("dbName");
		uniquePropertyNames.add("username");			
		// The five connection properties are checked together first. The libname check runs only
		// when that passes, so both must hold for true, and each check gets its own exception
		// message.
		if(super.isUnique(true, valuationlib, uniquePropertyNames, new X27Exception("相同的估值库已存在"))){
			if(super.isUnique(valuationlib, "libname", new X27Exception("估值库名称不能相同"))){
				return true;
			}
		}		
		return false;
	}
	
	 /**
		 * 得到配置类的class类
		 */
		@Override
		public Class getModelClass() {
			return ValuationDb.class;
		}

		public ValuationDb save(ValuationDb lib) {
			// Casts the base save result back to ValuationDb.
			return (ValuationDb)super.save(lib);
		
		}

}
