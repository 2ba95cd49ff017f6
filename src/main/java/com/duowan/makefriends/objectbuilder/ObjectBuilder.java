/*
 * Builds an object tree from XML. It parses a stream into a DOM, then walks it recursively,
 * creating an ObjectNode for each element, copying in its attributes and attaching it to the node
 * made for its parent element. Node creation is tried in order: the parent's createChildNode, then
 * the createNode hook, then the caller's callback. Setup or parse failures are printed and give
 * null.
 */
package com.duowan.makefriends.objectbuilder;

import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class ObjectBuilder
{
	/**加载导入时调用方法的回调接口**/
	public interface OnCreateChildNode
	{
		public ObjectNode createChildNode(String elementName);
	}
	
	/**从资源产生对象**/
	public Object createObject(Resources res,int rid,OnCreateChildNode cb)
	{
		return createObject(res.openRawResource(rid),cb);
	}
	
	/**通过xml配置文件产生对象**/
	public Object createObject(InputStream ins,OnCreateChildNode cb)
	{
		Object obj=null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		try
		{ 
			factory = DocumentBuilderFactory.newInstance(); 
			// keep external entities out of the parse
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch(ParserConfigurationException e)
			{
				// Used when the parser rejects the doctype feature; entity references are then
				// left unexpanded.
				factory.setExpandEntityReferences(false);
			}
			builder = factory.newDocumentBuilder(); 
			Document doc= builder.parse(ins); 
			Element root =doc.getDocumentElement();
			// A null parent makes this the top-level call, so the root element's own node is
			// returned.
			obj = createObject(null,root,cb);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	/**从文件产生对象**/
	public Object buildFromFile(String filePath,OnCreateChildNode cb)
	{
		try
		{
			InputStream ins = new FileInputStream(filePath);
			try
			{
				return createObject(ins,cb);
			}
			finally
			{
				ins.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// Null here means the file could not be opened or closed, since parse errors already
			// become null inside createObject.
			return null;
		}
	}
	/**从输入流产生对象**/
	public Object buildFromStream(InputStream ins,OnCreateChildNode cb)
	{
		return createObject(ins,cb);
	}
	/**获得对象**/
	public ObjectNode createNode(String elementName)
	{
		// Returns null in this class, so nodes come from the parent or the callback unless a
		// subclass overrides this hook.
		return null;
	}
	/**设置属性**/
	protected void setNodeAttribute(ObjectNode node,String name,String value)
	{
		node.setAttribute(name,value);
	}
	/**递归创建对象**/
	public Object createObject(ObjectNode parent, Element elem,OnCreateChildNode cb)
	{
		ObjectNode node=null;
		String strTag = elem.getTagName();
		// Each step runs only if the earlier ones gave null, so the parent's choice wins over the
		// hook and the callback.
		if(parent != null)node = parent.createChildNode(strTag);
		if(node == null) node = createNode(strTag);
		if((node == null) && (cb !=null)) node = cb.createChildNode(strTag);
		if(node != null)
		{
			NamedNodeMap attriMap = elem.getAttributes();
			for (int i = 0; i<attriMap.getLength(); i++)
			{
				setNodeAttribute(node,attriMap
					.item(i).getNodeName(),
				attriMap.item(i)
					.getNodeValue());
			}
		}
		// Only direct children: each nested element is built once, by its own parent.
		NodeList nodeList = elem.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			// Text, comment and other non-element children are skipped.
			if (!(nodeList.item(i) instanceof Element)) continue;
			Element item = (Element) nodeList.item(i);
			createObject(node,item,cb);
		}
		
		// For <a><b/></a>, the top call makes A, and the nested call gets B from
		// A.createChildNode, runs A.addNode(B) and returns A, which the loop ignores. Nested calls
		// return the parent; only the top call returns its own node.
		if(parent != null)
		{
			parent.addNode(node);
			node = parent;
		}
		return node;
	}

}
