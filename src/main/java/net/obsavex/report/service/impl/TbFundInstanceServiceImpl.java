/*
 * Replaces the stored rows of one report's XBRL instance with freshly parsed ones. saveXmlToDB
 * looks up the report and deletes any rows already stored under the same file name, keeping their
 * creation time and user. It then parses the report content against its taxonomy and walks each
 * list of facts. processFact recurses through tuples and gives each row a line order and a
 * position inside its tuple. saveTFI fills the fields every row shares, such as audit data,
 * concept, label, unit and a flattened context string. Rows are saved one fact list at a time.
 */
package net.obsavex.report.service.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.fund.manager.FundPrecisionManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.TbFundInstanceManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.TbFundInstance;
import net.obsavex.report.service.TbFundInstanceService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.ent.instance.InstanceReader;
import net.obsavex.xbrl.ent.instance.impl.InstanceReaderImpl;

import org.apache.commons.lang.StringUtils;

import system.qizx.api.DataModelException;
import system.qizx.api.EvaluationException;

public class TbFundInstanceServiceImpl implements TbFundInstanceService {

	/**
	 * The managers arrive through the setters below; rm, tfim and au are dereferenced in
	 * saveXmlToDB, so those must be set before it runs.
	 */
	private ReportManager rm;
	private TbFundInstanceManager tfim;
    private AuthenticationUtil au;
    private FundManagerInfoManager mim;
    private FundPrecisionManager fpm;

    public TbFundInstanceServiceImpl() {
    }
    //设置
	public void setTbFundInstanceManager(TbFundInstanceManager instanceManager) {
		this.tfim = instanceManager;
	}
	
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.au = authenticationUtil;
    }
	 
	public void setFundManagerInfoManager(FundManagerInfoManager fundManagerInfoManager) {
		this.mim = fundManagerInfoManager;
    }
	 
	public void setFundPrecisionManager(FundPrecisionManager fundPrecisionManager) {
		this.fpm = fundPrecisionManager;
    }
	
	public void setReportManager(ReportManager reportManager){
		this.rm = reportManager;
	} 

	/**
	 * instanceId is the report id; old rows are matched by file name, so running this again for
	 * the same report replaces its rows instead of adding duplicates.
	 */
	public void saveXmlToDB(String instanceId){
		
		//获取报告所在记录
		Report report = rm.findById(instanceId);
		//获取当前时间和当前登录用户
        String lastModifyTime = DateTimeUtils.now2StrDateTime();
        String lastModifyUser = au.getUserRealName();
        
        String fileName = rm.getAttachmentName(report) + ".xml";
        List tfiListOld = tfim.findTFIByFileName(fileName);
        String creatTime = "";
        String creatUser = "";
        boolean isFirst = false;
        // The creation audit data comes from the first old row only, and every new row inherits
        // it; isFirst tells saveTFI to stamp the current time and user instead.
        if(tfiListOld.size() != 0){
        	TbFundInstance tfiO = (TbFundInstance)tfiListOld.get(0);
        	creatTime = tfiO.getCreatTime();
        	creatUser = tfiO.getCreatUser();
        	//先删除原有内容
        	for(int i = 0; i < tfiListOld.size(); i++){
        		TbFundInstance tfInstanceOld = (TbFundInstance)tfiListOld.get(i);
        		tfim.delete(tfInstanceOld);
        	} 
        }else{
        	isFirst = true;
        }
		
		// The official taxonomy wins; the uploaded one is used only when the official entry is
		// blank.
		TaxonomyConf taxonomyConf = report.getTemplate().getTaxonomyConf();
		String importDocOfficial = taxonomyConf.getImportDocOfficial();
		/* 若正式分类标准为空，则使用上传分类标准。 */
		if (StringUtils.isBlank(importDocOfficial))
			importDocOfficial = taxonomyConf.getImportDocLoad();
		byte[] ins = report.getContentByte();
		String cachePath = XbrlReportConfig.getInstance().getxbrlCachePath();
		//实例读取
		InstanceReader instanceReader = new InstanceReaderImpl(ins, importDocOfficial, cachePath);
        // Each map value is a list of facts; each list is numbered from 1 on its own and is saved
        // with one saveXmlToDB2 call.
        Map factsMap = instanceReader.getXbrlInstance().getFacts(true);

        if (factsMap != null){

        	Iterator i = factsMap.values().iterator();
        	while (i.hasNext()) {

        		List factList = (List) i.next();
        		// At top level count and lineOrder advance together, so the third fact of a list
        		// gets 3 for both.
        		int count = 1;
        		int lineOrder = 1;
        		//元组中的元组级次
        		int tupleInTuple = 0;
        		//保存数据
        		List tfiList = new ArrayList();
        		//判断是否为子元组
        		//count作为排列顺序
        		boolean isChildren = false;
        		//流循环读取每一个fact元素
        		for (Iterator iterator = factList.iterator(); iterator.hasNext(); ) {
        			Fact fact = (Fact) iterator.next();
        			// isChildren false and tupleInTuple 0 mark a fact as top level.
        			processFact(isFirst, tfiList, creatTime, creatUser, lastModifyTime, lastModifyUser, fileName, instanceReader, fact, count++, lineOrder++, isChildren, tupleInTuple);
        		}
        		tfim.saveXmlToDB2(tfiList);
        	}
        }

	}	
	
	//读取instance信息
	private void processFact(boolean isFirst, List tfiList, String creatTime, String creatUser, String lastModifyTime, String lastModifyUser, String fileName, InstanceReader instanceReader, Fact fact, int count, int lineOrder, boolean isChildren, int tupleInTuple)  {
		
		
		// count is the fact's position among its siblings, and lineOrder is its parent tuple's
		// position, which equals count at top level. A null fact adds nothing, and a tuple whose
		// child list is null is dropped with its children.
		TbFundInstance tfi = new TbFundInstance();

		if(fact==null)
		return;
		
		/* 如果元素是一个元组 */
		if (fact.isTuple()){       
			tfi.setSubstitutionGroup("tuple");

			List tupleChildren = fact.getFacts();
			if (tupleChildren != null){
				// A top-level tuple uses its own position as line order; saveTFI does not touch
				// the ordering fields, so setting them after it is equivalent.
				String countChange = new Integer(count).toString();
				tfi.setLineOrder(countChange);
				//保存TFI
				saveTFI(isFirst, creatTime, creatUser, lastModifyTime, lastModifyUser, fileName, instanceReader, tfi, fact);

				//判断是否为子元组
				if(isChildren){
					// A nested tuple takes its parent's position as line order, records its own
					// position as order in tuple, and passes the parent's position down as
					// tupleInTuple so its items can be numbered two levels deep.
					String lineOrderChange = new Integer(lineOrder).toString();
					//行序号
					tfi.setLineOrder(lineOrderChange);
					//元组内的序号
					tfi.setOrderInTuple(countChange);
					//元组中的元组级次
					tupleInTuple = lineOrder;
				}

				tfiList.add(tfi);

				// Children are numbered from 1 and receive this tuple's count as their lineOrder,
				// e.g. the third child of the tuple at position 2 is processed with count 3 and
				// lineOrder 2.
				int i = 1;
				for (Iterator iterator2 = tupleChildren.iterator(); iterator2.hasNext(); ) {
					Fact fact2 = (Fact) iterator2.next();	
					isChildren = true;
					processFact(isFirst, tfiList, creatTime, creatUser, lastModifyTime, lastModifyUser, fileName, instanceReader, fact2, i++, count, isChildren, tupleInTuple);
				} 
			}
			else return;

		}
		/* 当元素是一个项 */
		else{	      
			// Values over 4000 bytes in the platform default encoding go to the second value
			// field; if evaluation fails the row keeps no value but is still saved.
			try {
				
			  	//item有values属性
			  	String values = fact.getString();
				//判断value值得长度
			  	if(values.getBytes().length<=4000)
			  		tfi.setValue(values);
			  	else tfi.setValue2(values);
				  	
			} catch (EvaluationException e) {
				e.printStackTrace();
			}
			tfi.setSubstitutionGroup("item");
			// Items follow the tuple rule: at top level the line order is the item's own position;
			// inside a tuple it is the tuple's position, with the item's position as order in
			// tuple.
			String countChange = new Integer(count).toString();
			//行序号或元组内的第几项
			tfi.setLineOrder(countChange);

			//当项属于一个元组
			if(isChildren){
				String lineOrderChange = new Integer(lineOrder).toString();
				//行序号
				tfi.setLineOrder(lineOrderChange);
				//元组内的序号
				tfi.setOrderInTuple(countChange);
				//判断项的父元组是不是属于元组的子元组
				//tupleInTuple为0则不是
				if(tupleInTuple>0){
					// For example, item 1 of a tuple at position 3 inside a top-level tuple at
					// position 2 arrives with count 1, lineOrder 3 and tupleInTuple 2, and gets
					// line order "2" and order in tuple "3.1".
					String tupleInTupleChange = new Integer(tupleInTuple).toString();
					//元组中的元组级次
					tfi.setLineOrder(tupleInTupleChange);
					//元组内的第几项
					tfi.setOrderInTuple(lineOrderChange+"."+countChange);

				}
			}
			//保存fact信息
			saveTFI(isFirst, creatTime, creatUser, lastModifyTime, lastModifyUser, fileName, instanceReader, tfi, fact);

			tfiList.add(tfi);
		}

	}
	
	//保存信息到TbFundInstance
	private void saveTFI(boolean isFirst, String creatTime, String creatUser, String lastModifyTime, String lastModifyUser, String fileName, InstanceReader instanceReader, TbFundInstance tfi, Fact fact){
		//创建时间，创建人
		if(isFirst){
			// A first import stamps creation with the current time and user; a re-import keeps the
			// values read from the deleted rows.
			tfi.setCreatTime(lastModifyTime);
			tfi.setCreatUser(lastModifyUser);
		}
		else{
			tfi.setCreatTime(creatTime);
			tfi.setCreatUser(creatUser);
		}
		//修改时间，修改人
        tfi.setLastModifyTime(lastModifyTime);
        tfi.setLastModifyUser(lastModifyUser);
        //文件名
		tfi.setFileName(fileName);
		//元素名称
		tfi.setFactElement(fact.getConcept().toString());
		//标签（名称）
		tfi.setLable(instanceReader.getStandardLabel(fact.getConcept()));
		//精度
		if(fact.getDecimals()!=null)
		tfi.setDecimals(fact.getDecimals());
		//类型
		if(fact.getConcept()!=null&&fact.getConcept().getSchemaTypeName()!=null&&fact.getConcept().getSchemaTypeName().getLocalPart()!=null)
			tfi.setType(fact.getConcept().getSchemaTypeName().getLocalPart());
		//元组
		if(fact.getParent().toString()!=null){
			String parent = fact.getParent().toString();
			// A parent of ":xbrl" means the fact sits directly under the instance root, and it is
			// stored as an empty parent tuple.
			if(parent.equals(":xbrl")) parent="";
			tfi.setParentTuple(parent);
		}
		//单位
		if(fact.getUnit()!=null && fact.getUnitRef()!=null)
			tfi.setUnit(fact.getUnit().getNumeratorMeasures()[0].getLocalPart());
		
		
		// Missing context parts stay empty strings, so whenever a context exists the text always
		// holds all four sections.
		String entity = "";
	    String periodInstant = "";
	    String periodStart = "";
	    String periodEnd = "";
	    
	    if(fact.getContext()!=null){
			  
			  if( fact.getContext().getIdentifierValue()!=null)
					entity = fact.getContext().getIdentifierValue();
			  if( fact.getContext().getInstant()!=null)
					periodInstant = fact.getContext().getInstant();
			  if( fact.getContext().getStartDate()!=null)
					periodStart = fact.getContext().getStartDate();
			  if( fact.getContext().getEndDate()!=null)
					periodEnd = fact.getContext().getEndDate();
			  
			  
			  String periods = "";
			  // A non-empty instant gives "instant," plus that date; otherwise the period is
			  // written as "duration," plus start and end, either of which may be empty.
			  if(periodInstant!=null&&!periodInstant.equals("")){
				  periods = "instant,"+periodInstant;
			  }
				else{
					periods = "duration,"+periodStart+","+periodEnd;
				}
			  
			  String segment = "";
			  String scenario = "";

			  // A DataModelException is only printed; whichever of segment and scenario was not
			  // yet read stays empty.
			  try {
				if(fact.getContext().getSegment()!=null&&fact.getContext().getSegment().getStringValue()!=null)
				segment = fact.getContext().getSegment().getStringValue();
				 if(fact.getContext().getScenario()!=null&&fact.getContext().getScenario().getStringValue()!=null)
				scenario = fact.getContext().getScenario().getStringValue();
			} catch (DataModelException e) {
				e.printStackTrace();
			}
			  
			  // The stored text reads entity(id);period(kind,dates);segment(text);scenario(text).
			  String contexts = "entity("+entity+");"+
			  					"period("+periods+");"+
			  					"segment("+segment+");"+
			  					"scenario("+scenario+")";
			  tfi.setContext(contexts);
		}
		
}

	
	
}
