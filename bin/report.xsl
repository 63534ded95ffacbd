<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<xsl:template match="/root">
<html>
<body bgcolor="#E6EDFA">
<h2>Score : <xsl:value-of select="@score"/> %</h2>
<p>Durée : <xsl:value-of select="@time"/></p>
<table border="1" cellpadding="4" width="100%">
<tr><th>Question</th><th>Vos réponses</th><th>Résultat</th></tr>
<xsl:for-each select="*">
<tr>
<td><xsl:value-of select="title/text" disable-output-escaping="yes"/></td>
<td><xsl:for-each select="answerUser"><xsl:value-of select="text" disable-output-escaping="yes"/><br/></xsl:for-each></td>
<td><xsl:choose><xsl:when test="isGood/boolean='true'">Juste</xsl:when><xsl:otherwise>Faux</xsl:otherwise></xsl:choose></td>
</tr>
</xsl:for-each>
</table>
</body>
</html>
</xsl:template>
</xsl:stylesheet>
