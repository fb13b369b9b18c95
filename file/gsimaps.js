// Settings of the map page: where it asks for its data.
var CONFIG = {};
CONFIG.SERVERAPI = {};
CONFIG.SERVERAPI.BASE = "./api/";
CONFIG.SERVERAPI.GETJSONP = "./api/getjsonp.php";
