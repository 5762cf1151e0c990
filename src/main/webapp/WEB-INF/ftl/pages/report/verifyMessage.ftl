<html>
<head><meta charset="UTF-8"><title>校验结果</title></head>
<body>
<h1>校验结果</h1>
<#macro results list><#if list?has_content><table border="1"><tr><th>结果</th><th>规则</th><th>说明</th></tr>
<#list list as r><tr><td><#if r.passVerify == "1">通过<#else>不通过</#if></td><td>${r.title}</td><td>${r.description}<#list (r.functionDescription)![] as d><br>${d}</#list></td></tr></#list>
</table></#if></#macro>
<@results list=checkTotalList/>
<@results list=calculationList/>
<@results list=documentList/>
</body>
</html>
