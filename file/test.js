// Page script: shows a greeting and the state of the page.
var name = "guest";
var box = document.getElementById("status");
box.innerHTML = "<b>Ready</b>";
document.getElementById("greeting").innerHTML = "Hello, " + name;
