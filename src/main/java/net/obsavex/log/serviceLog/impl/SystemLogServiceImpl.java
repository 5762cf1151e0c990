/*
 * Writes audit log entries around save, update and delete calls that AspectJ around advice
 * intercepts on BaseManager targets, and reads those entries back for display. Each advice method
 * first lets the excluded method names pass unlogged. It then checks that the manager's model
 * class instantiates to a BaseLogModel, builds a JSON snapshot through LogService and passes it to
 * systemLogInsert with an operation code: save uses "2010-1010", update "2010-1020" and delete
 * "2010-1030". Update snapshots the stored row before proceeding and the argument afterwards, and
 * keeps only changed fields as a two-element before/after array. findLogCLOBMessage turns that
 * stored JSON back into HTML-escaped name/value rows.
 */
package net.obsavex.log.serviceLog.impl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.log.manager.SystemLogManager;
import net.obsavex.log.model.SystemLog;
import net.obsavex.log.model.SystemLogCLOB;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.log.serviceLog.SystemLogService;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * @Description  实现,判断获取插入和修改前和修改后的数据[返回字符串]
 */
public class SystemLogServiceImpl implements SystemLogService{

	/**
	 * Used for reading log records and paging queries; set through its setter.
	 */
	private SystemLogManager systemLogManager;
	
	/**
	 * Builds the JSON snapshots, filters out null fields and persists each entry.
	 */
	private LogService logService;
	
	/**
	 * Supplies the current user name written with each entry.
	 */
	private AuthenticationUtil authenticationUtil;
	
	/**
	 * 不需要记录的aop方法
	 */
	enum MethodNameNotSystemLogRecords {
		
		/**
		 * Each constant holds a method name whose calls the advice methods run without logging.
		 */
		SAVENOTSYSTEMLOGRECORDS("saveNotSystemLogRecords"),		//不需要记录的save方法
		UPDATEBYPARAMNOTSYSTEMLOGRECORDS("updateByParamNotSystemLogRecords"),		//不需要记录的update方法
		UPDATENOTSYSTEMLOGRECORDS("updateNotSystemLogRecords");//不需要记录的update方法
		
		private String key;
		
		public String getKey(){
			return key;
		}
		
		private MethodNameNotSystemLogRecords(String key){
			this.key = key;
		}
		
		/**
		 * Matches by exact key; a null or unknown name matches no constant and yields null.
		 */
		public static MethodNameNotSystemLogRecords getParse(String key){
			 for (MethodNameNotSystemLogRecords v : MethodNameNotSystemLogRecords.values()) {
		  		        if (v.key.equals(key)) {
		  		            return v;
		  		        }
		  	   }
		  	   return null;
		}
		
		public static boolean isMethodNameNotSystemLogRecords(String key){
			if(MethodNameNotSystemLogRecords.getParse(key)!=null){
				return true;
			}
			return false;
		}
		
	}
	
	/**
	 * 查询第几页
	 */
	@Override
	public Page findSysLogPageByExample(SystemLog example, PageParam pageParam) {
		// Passes null dates, so no date range is applied.
		return systemLogManager.findSysLogPageByExample(example,pageParam,null,null);
	}

	@Override
	public Page findStartEndTime(SystemLog example, PageParam pageParam, String startDate,
			String endDate) {
		// The range is checked only when both dates are present, by stripping dashes and comparing
		// as integers; for example "2013-08-20" becomes 20130820. Text that is not digits after
		// stripping makes parseInt throw.
		if(StringUtils.isNotBlank(startDate)&&StringUtils.isNotBlank(endDate)){
			Integer startDay = Integer.parseInt(startDate.replace("-", ""));
			Integer endDay = Integer.parseInt(endDate.replace("-", ""));
			if(endDay < startDay){
				throw new X27Exception("结束日期小于开始日期.请正确选择查询日期");
			}
		}
		return systemLogManager.findSysLogPageByExample(example,pageParam,startDate,endDate);
	}

	@Override
	public List<SystemLog.LogCLOBMessage> findLogCLOBMessage(String idStr) {
		// Returns null when the record is missing, has no CLOB, or the CLOB holds an empty array;
		// unparseable CLOB text raises X27Exception carrying that text.
		SystemLog systemLog = (SystemLog) systemLogManager.findByIdAllowNull(idStr);
		if(systemLog==null){
			return null;
		}
		List<SystemLog.LogCLOBMessage> logCLOBMessageList = new LinkedList<SystemLog.LogCLOBMessage>();
		JSONArray jsonArray = null;
		SystemLogCLOB logCLOB = systemLog.getSystemLogCLOB();
		if(logCLOB==null){
			return null;
		}
		try{
			jsonArray = JSONArray.fromObject(logCLOB.getRemark());
		}catch(Exception e){
			throw new X27Exception("数据解析错误:"+logCLOB.getRemark());
		}
		if(jsonArray==null||jsonArray.isEmpty()){
			return null;
		}
		//如果是修改，特殊处理
		if(systemLog.getOperation().getCode().equals("2010-1020")&&jsonArray.size()>1){
			// For an update entry, element 0 holds the before values and element 1 the after
			// values, in the order getUpdate stores them; only keys present in the after object
			// are listed.
			JSONObject jsonObjectBefore = jsonArray.getJSONObject(0);
			JSONObject jsonObjectAfter = jsonArray.getJSONObject(1);
			for(Object object:jsonObjectAfter.names()){
				// A name that is the JSONNull singleton becomes a null key, which passes the
				// filter below; other names containing "主键" are hidden.
				String key = object==JSONNull.getInstance()?null:(String)object;
				if(key==null||!key.contains("主键")){
					String valueAfater = jsonObjectAfter.getString(key);
					String valueBefore = jsonObjectBefore.getString(key);
					SystemLog.LogCLOBMessage logCLOG = (new SystemLog()).new LogCLOBMessage();
					logCLOG.setName(key);
					// Values are HTML-escaped because they are embedded in markup with &nbsp; and
					// <br/>.
					logCLOG.setValue("修改之后:&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(valueAfater)+"<br/>修改之前:&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(valueBefore));
					logCLOBMessageList.add(logCLOG);
				}
			}
			return logCLOBMessageList;
		}else{
			//其他的处理
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// Other operations show only the first object. Key fields stay hidden, except "基金主键"
			// when the result code is "2014-0160".
			for(Object object:jsonObject.names()){
				String key = object==JSONNull.getInstance()?null:(String)object;
				if((systemLog.getResult().getCode().equals("2014-0160")&&"基金主键".equals(key))||key==null||!key.contains("主键")){
					String value = jsonObject.getString(key);
					SystemLog.LogCLOBMessage logCLOG = (new SystemLog()).new LogCLOBMessage();
					logCLOG.setName(key);
					// Escaping keeps stored values from being read as markup next to the &nbsp;
					// padding.
					logCLOG.setValue("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(value));
					logCLOBMessageList.add(logCLOG);
				}
			}
			return logCLOBMessageList;
		}
	}
	/**
	 * Parses a fixed JSON literal and prints it; nothing in this class calls it.
	 */
	public static void main(String[] args) {
		String str = "{\"产品的数据库前缀\":\"\",\"产品简称\":\"范德萨\",\"产品全称\":\"发大水\",\"产品的合同生效日\":\"2013-08-20\",\"产品境外托管人\":null,\"产品的估值库\":null,\"产品代码\":\"532312\",\"产品类型\":null,\"产品境外投资人\":null,\"ID\":\"402892a440516d81014051700dd00005\",\"产品托管人\":null,\"产品的数据库代码\":\"\"}";
		JSONObject jsonObject = JSONObject.fromObject(str);
		System.out.println(jsonObject.toString());
	}
	
	@Override
	public Object getSaveAndRegist(ProceedingJoinPoint ppt) throws Throwable {
		//判断不需要保存日志的无需进入日志
		if(this.isNotLogRecords(ppt.getSignature())==false ){
			// isNotLogRecords returns false for the excluded names, so these calls run with no log
			// entry.
			return ppt.proceed();
		}
		//执行save方法
		Object proceed = ppt.proceed();
		// The save runs before anything is logged, so a failing save throws before an entry is
		// written, and the snapshot comes from the argument as it is after the save.
		Object []objects = ppt.getArgs();
		Object target = ppt.getTarget();
		//判断获取执行save方法的第一个参数
		if(target instanceof BaseManager){
			BaseManager baseManager = (BaseManager)target;
			Object objArg = null;
			if(objects!=null&&objects.length>0){
				objArg = objects[0];
			}
			// A null here means the model class is not a BaseLogModel or could not be
			// instantiated, so nothing is logged.
			BaseLogModel baseLogModel = whetherExtendsBaseLogModel(baseManager);
			if(baseLogModel==null){
				return proceed;
			}
			//判断插入的传入的参数继承
			if(objArg instanceof BaseLogModel){
				BaseLogModel newbaseLogModel = (BaseLogModel)objArg;
				//获取重要内容操作
				JSONObject jsonObject = logService.getBaseLogModelImportantToStringToString(newbaseLogModel, baseManager);
				//过滤空数据
				JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
				//插入日志
				this.systemLogInsert(newbaseLogModel, jsonArray,"2010-1010");
			}
		}
		return proceed;
	}
	
	/**
	 * 执行修改，记录修改前和修改后的数据
	 * @throws Throwable 
	 */
	@Override
	public Object getUpdate(ProceedingJoinPoint ppt) throws Throwable  {
		//判断不需要保存日志的无需进入日志
		if(this.isNotLogRecords(ppt.getSignature())==false ){
			// Excluded names proceed at once with no before/after snapshot.
			return ppt.proceed();
		}
		//判断获取执行update方法的参数
		Object target = ppt.getTarget();
		BaseManager baseManager = null;
		if(target instanceof BaseManager){
			baseManager = (BaseManager)target;
			//修改前的记录@找不到类似方法不走
			BaseLogModel baseLogModel = whetherExtendsBaseLogModel(baseManager);
			if(baseLogModel==null){
				return ppt.proceed();
			}
			// The entity is taken from the first argument, or else from the second, for update
			// methods whose first argument is something else.
			Object []objects = ppt.getArgs();
			Object objArg = null;
			if(objects!=null&&objects.length>0){
				objArg = objects[0];
			}
			JSONObject jsonBefareObject = null;
			JSONObject jsonAfterObject = null;
			//判断参数一继承BaseLogModel,修改
			String id = null;
			if(objArg instanceof BaseLogModel){
				baseLogModel = (BaseLogModel)objArg;
				id = baseLogModel.getIdStr();
				if(StringUtils.isNotBlank(id)){
					//清除session中的baseLogModel
					baseManager.evict(baseLogModel);
					// Evicting the argument first keeps the session from handing back that same
					// changed instance, so the snapshot reflects the stored row. The loaded copy
					// is evicted as well, so the session holds neither object when the update
					// proceeds.
					BaseLogModel afterBaseLogModel  = (BaseLogModel)baseManager.findByIdAllowNull(id);
					jsonBefareObject = logService.getBaseLogModelImportantToStringToString(afterBaseLogModel, baseManager);
					baseManager.evict(afterBaseLogModel);
				}
			}else{
				//判断参数二继承BaseLogModel,修改
				Object objArg2 = null;
				if(objects.length>1){
					objArg2 = objects[1];
				}else{
					objArg2 = null;
				}
				if(objArg2 instanceof BaseLogModel){
					baseLogModel = (BaseLogModel)objArg2;
					id = baseLogModel.getIdStr();
					if(StringUtils.isNotBlank(id)){
						//清除session中的baseLogModel
						baseManager.evict(baseLogModel);
						BaseLogModel afterBaseLogModel  = (BaseLogModel)baseManager.findByIdAllowNull(id);
						jsonBefareObject = logService.getBaseLogModelImportantToStringToString(afterBaseLogModel, baseManager);
						//清除session中的baseLogModel
						baseManager.evict(afterBaseLogModel);
					}
				}
			}
			//执行修改
			Object objExec = ppt.proceed();
			// Without an id or a non-empty before snapshot there is nothing to compare, so the
			// update result is returned unlogged.
			if(StringUtils.isBlank(id)||baseLogModel==null||jsonBefareObject ==null||jsonBefareObject.isEmpty()||jsonBefareObject.isNullObject()){
				return objExec;
			}
			// The after snapshot is built from the argument object once the update has run.
			jsonAfterObject = logService.getBaseLogModelImportantToStringToString(baseLogModel, baseManager);
			
			JSONObject updateDataBefare=new JSONObject();//修改前
			JSONObject updateDataAfter=new JSONObject();//修改后
			//是否二进制修改
			boolean isByteUpdate = false;
			// Only keys in the before snapshot are compared; keys appearing only after the update
			// are ignored.
			for(Object jsonObjectName:jsonBefareObject.names()){
				if(!(jsonObjectName instanceof String)){
					continue;
				}
				String key = (String)jsonObjectName;
				Object befare= jsonBefareObject.get(jsonObjectName);
				Object after= jsonAfterObject.get(jsonObjectName);
				//对元素进行比较如果相同无需比较
				if(befare==after){
					continue;
				}
				// A field going from empty to a value is stored with "" as its before value; for
				// example null to "abc" gives "" and "abc". A blank string after the update is
				// skipped.
				if(befare instanceof JSONNull||befare==null){
					if(!(after instanceof JSONNull)&&after!=null){
						//过滤空串，首次添加不需要记录
						if(after instanceof String && StringUtils.isBlank((String)after)){
							continue;
						}
						updateDataBefare.accumulate(key,"");
						updateDataAfter.accumulate(key,after);
					}
				}else if(befare instanceof String){
					// A non-string after value counts as "", so "A" changed to null is recorded as
					// "A" to "".
					String beforeText = (String)befare;
					String afterText="";
					if(after instanceof String){
						afterText = (String)after;
					}
					if(beforeText.equals(afterText)){
						continue;
					}
					updateDataBefare.accumulate(key,beforeText);
					updateDataAfter.accumulate(key,afterText);
				}else if(befare instanceof JSONArray){
					// Arrays are summarised by size, and only the first changed array is recorded;
					// for example 10 elements becoming 12 gives "修改前的大小：10" and "修改后的大小12".
					if(isByteUpdate){
						continue;
					}
					JSONArray jsonArrayValue = (JSONArray)befare;
					JSONArray otherArray=null;
					if(after instanceof JSONArray){
						otherArray = (JSONArray)after;
						if(jsonArrayValue.equals(otherArray)){
							continue;
						}
					}
					updateDataBefare.accumulate(key,"修改前的大小："+(jsonArrayValue==null?0:jsonArrayValue.size()));
					updateDataAfter.accumulate(key,"修改后的大小"+(otherArray==null?0:otherArray.size()));
					isByteUpdate=true;
				}
			}
			// This is thrown after proceed has already run, when no field differs and no array
			// changed.
			if(updateDataAfter.isEmpty()&&!isByteUpdate){
				throw new X27Exception("没有修改的内容");
			}else{
				// The stored array is [before, after], the layout findLogCLOBMessage reads for
				// this code.
				JSONArray jsonArray = JSONArray.fromObject(updateDataBefare);
				jsonArray.add(updateDataAfter);
				//插入日志
				this.systemLogInsert(baseLogModel, jsonArray,"2010-1020");
			}
			return objExec;
		}
		// Targets that are not BaseManager proceed unlogged.
		return ppt.proceed();
	}

	@Override
	public Object getDelete(ProceedingJoinPoint ppt) throws Throwable  {
		if(this.isNotLogRecords(ppt.getSignature())==false ){
			return ppt.proceed();
		}
		
		Object target = ppt.getTarget();
		BaseManager baseManager = null;
		if(target instanceof BaseManager){
			baseManager = (BaseManager)target;
			BaseLogModel baseLogModel = whetherExtendsBaseLogModel(baseManager);
			Object []objects = ppt.getArgs();
			// A model class that is not a BaseLogModel, or a call with no arguments, proceeds
			// unlogged.
			if(baseLogModel==null||!(objects!=null&objects.length>0)){
				return ppt.proceed();
			}
			Object objArg = null;
			if(objects!=null&&objects.length>0){
				objArg = objects[0];
			}
			//获取方法名称
			String methodName = ppt.getSignature()!=null?ppt.getSignature().getName():null;
			//判断参数一的参数
			if(objArg instanceof BaseLogModel){
				BaseLogModel newbaseLogModel = (BaseLogModel)objArg;
				JSONObject jsonObject = logService.getBaseLogModelImportantToStringToString(newbaseLogModel, baseManager);
				JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
				//插入删除日志
				this.systemLogInsert(newbaseLogModel, jsonArray,"2010-1030");
			//参数为id字符串
			}else if((objArg instanceof String)){
				// A String argument is split by StrUtils.str2List into ids, and each id is logged
				// separately.
				List<?> list = StrUtils.str2List(objArg==null?"":objArg.toString());
				this.systemDeleteToStringOrList(baseManager, list, methodName);
			}else if((objArg instanceof Collection)){
				this.systemDeleteToStringOrList(baseManager, (Collection<?>)objArg, methodName);
			}else{
				// Unsupported argument types stop the delete before proceed runs.
				throw new X27Exception("日志没有记录当前方法的情况,不能删除.");
			}
		}
		// Entries are written before the delete runs, while the rows can still be loaded.
		Object object = ppt.proceed();
		return object;
	}
	
	/**
	 * 处理删除，单独提出來的逻辑
	 * @param methodName 
	 */
	private  void systemDeleteToStringOrList(BaseManager baseManager,Collection<?> idList,String methodName){
		// A null manager or an empty collection logs nothing.
		if(baseManager==null){
			return;
		}
		if(idList==null||idList.size()==0){
			return;
		}
		for(Iterator<?> iterator = idList.iterator();iterator.hasNext();){
			Object idORMode = iterator.next();
			BaseLogModel baseLogModel=null;
			if(idORMode instanceof String){
				String id = idORMode.toString();
				//对产品方法的额外处理
				if("deleteFjxxByProductId".equals(methodName)){
					// For deleteFjxxByProductId the string is a product id. The rows whose
					// product.idStr matches are loaded and passed back through this method as
					// models.
					DetachedCriteria dc = baseManager.getDetachedCriteria();
					dc.add(Restrictions.eq("product.idStr", id));
					List<?> lists = baseManager.findList(dc);
					this.systemDeleteToStringOrList(baseManager, lists, methodName);
					continue;
				}
				// Ids that match no row give null and are skipped below.
				baseLogModel = (BaseLogModel)baseManager.findByIdAllowNull(id);
			}else if(idORMode instanceof BaseLogModel){
				baseLogModel = (BaseLogModel)idORMode;
			}else{
				// Elements that are neither id strings nor models abort the whole delete with an
				// exception.
				throw new X27Exception("日志没有记录当前方法的情况,不能删除.");
			}
			if(baseLogModel==null){
				continue;
			}
			JSONObject jsonObject = logService.getBaseLogModelImportantToStringToString(baseLogModel, baseManager);
			JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
			//插入删除日志
			this.systemLogInsert(baseLogModel, jsonArray,"2010-1030");
		}
		return;
	}

	
	
	/**
	 * 调用service插入数据
	 * @param baseLogModel
	 * @param jsonArray
	 */
	@Override
	public void systemLogInsert(BaseLogModel baseLogModel,
			JSONArray jsonArray,String code) {
		// An empty snapshot or a null model writes nothing.
		if(jsonArray==null||jsonArray.isEmpty()){
			return;
		}
		if(baseLogModel==null){
			return;
		}
		// The log type and display name come from the model's own methods, and the user name from
		// the current authentication.
		String logType = baseLogModel.dictEnumCfgLogInfo();
		String signName = baseLogModel.signLogName();
		String username = authenticationUtil.getCurrentUserName();
		this.logService.systemLogInsert(logType, code, signName, username, jsonArray);
	}
	
	/**
	 * method不需要记录
	 */
	private boolean isNotLogRecords(Signature sign){
		// A null signature counts as loggable; only a name matching an enum key returns false.
		if(sign!=null){
			String name = sign.getName();
			if(MethodNameNotSystemLogRecords.isMethodNameNotSystemLogRecords(name)){
				return false;
			}
		}
		return true;
	}
	
	@Override
	public BaseLogModel whetherExtendsBaseLogModel(BaseManager baseManager) {
		// The model class is instantiated through its no-argument constructor only to test its
		// type. Any failure prints the stack trace and returns null, which the advice methods
		// treat as "do not log".
		BaseLogModel baseLogModel=null;
		try {
			Class<?> clazz = baseManager.getModelClass();
			if(clazz==null){
				return baseLogModel;
			}
			Object object = clazz.newInstance();
			if(object instanceof BaseLogModel){
				baseLogModel = (BaseLogModel)object;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return baseLogModel;
	}
	
	public void setSystemLogManager(SystemLogManager systemLogManager) {
		this.systemLogManager = systemLogManager;
	}
	
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	@Override
	public SystemLog findObjectId(String idStr) {
		// Blank ids return null without querying.
		if(StringUtils.isBlank(idStr)){
			return null;
		}
		return (SystemLog)systemLogManager.findByIdAllowNull(idStr);
	}
	
	public void setLogService(LogService logService) {
		this.logService = logService;
	}
}
