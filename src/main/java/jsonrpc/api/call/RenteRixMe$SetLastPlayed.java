/*
 * Request wrapper for VideoLibrary.SetLastPlayed that sends a file's id, its path and a lastplayed
 * string, and reports success as a Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class RenteRixMe$SetLastPlayed extends AbstractCall
{

  public RenteRixMe$SetLastPlayed(Integer idFile,
			String path, String lastplayed) {
	addParameter("idfile", idFile);
	addParameter("path", path);
	addParameter("lastplayed", lastplayed);
}

@Override
public final String getName()
 {
   return "VideoLibrary.SetLastPlayed";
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
