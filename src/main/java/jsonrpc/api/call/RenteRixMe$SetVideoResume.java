/*
 * Request wrapper for VideoLibrary.SetVideoResume that sends a file's id, its path and an Integer
 * resume value, and reports success as a Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class RenteRixMe$SetVideoResume extends AbstractCall<Boolean>
{

  public RenteRixMe$SetVideoResume(Integer idFile,	String path, Integer resume) {
	addParameter("idfile", idFile);
	addParameter("path", path);
	addParameter("resume", resume);
}

@Override
public final String getName()
 {
   return "VideoLibrary.SetVideoResume";
 }

 @Override
 protected final boolean returnsList()
 {
   return false;
 }

 @Override
 protected final Object parseOne(JsonNode jsonNode)
 {
	 // True when the node's text contains OK anywhere: "OK" gives true and "FAIL" gives false.
	 return (jsonNode.getValueAsText().contains("OK") ? true : false);

 }


}
